/*
 * Holds one API key from policy JSON; unknown keys are ignored, and a missing apiKey stays null.
 */
package cn.net.calladex.edi.policy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 可调用SDK的账号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SdkAccount implements Serializable {
	public static final long serialVersionUID = 1L;

	public String apiKey;

	public String getApiKey() {
		return apiKey;
	}

}
