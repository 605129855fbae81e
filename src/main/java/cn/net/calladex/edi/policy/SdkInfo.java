/*
 * Holds the SDK login name, password, permission bits and extra login values read from policy
 * JSON. Absent keys leave the fields null, or permission at 0, so no bit is set.
 */
package cn.net.calladex.edi.policy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * SDK登录信息与权限（权限位见 DrmAgentImpl.SDK_*）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SdkInfo implements Serializable {
	public static final long serialVersionUID = 1L;

	public String loginName;
	public String password;
	public int permission;
	/**
	 * Null when the JSON has no such key, not an empty map.
	 */
	public Map<String, String> extendsLoginInfo;

	public String getLoginName() {
		return loginName;
	}

	public String getPassword() {
		return password;
	}

	public int getPermission() {
		return permission;
	}

	public Map<String, String> getExtendsLoginInfo() {
		return extendsLoginInfo;
	}

}
