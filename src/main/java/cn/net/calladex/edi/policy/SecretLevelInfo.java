/*
 * Wraps one secret level number from policy JSON; a missing level reads as 0, and unknown keys are
 * ignored.
 */
package cn.net.calladex.edi.policy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 密级定义
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecretLevelInfo implements Serializable {
	public static final long serialVersionUID = 1L;

	public int level;

	public int getLevel() {
		return level;
	}

}
