/*
 * Holds one account read from policy JSON. Jackson skips unknown keys, and keys absent from the
 * JSON leave their fields null.
 */
package cn.net.calladex.edi.policy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 策略中的账号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Account implements Serializable {
	public static final long serialVersionUID = 1L;

	public String loginName;
	public String authName;
	public Long userLevelId;

	public String getLoginName() {
		return loginName;
	}

	public String getAuthName() {
		return authName;
	}

	public Long getUserLevelId() {
		return userLevelId;
	}

}
