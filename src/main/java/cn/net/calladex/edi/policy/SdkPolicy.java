/*
 * Top-level object for the SDK policy JSON. It gathers login info, a dynamic key, the key and its
 * algorithm, accounts, level definitions and SDK accounts. Jackson fills the public fields by name
 * and ignores unknown keys. Any list or object missing from the JSON stays null rather than empty,
 * so readers must check before iterating.
 */
package cn.net.calladex.edi.policy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * SDK策略文件内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SdkPolicy implements Serializable {
	public static final long serialVersionUID = 1L;

	public SdkInfo sdkInfo;
	public String dynamicKey;
	public KeyInfo keyInfo;
	public List<Account> accounts;
	public List<UserLevelAuthInfo> authInfos;
	public List<SecretLevelInfo> secretLevelInfos;
	public List<UserLevelInfo> userLevelInfos;
	public List<SdkAccount> sdkAccounts;

	public SdkInfo getSdkInfo() {
		return sdkInfo;
	}

	public String getDynamicKey() {
		return dynamicKey;
	}

	public KeyInfo getKeyInfo() {
		return keyInfo;
	}

	public List<Account> getAccounts() {
		return accounts;
	}

	public List<UserLevelAuthInfo> getAuthInfos() {
		return authInfos;
	}

	public List<SecretLevelInfo> getSecretLevelInfos() {
		return secretLevelInfos;
	}

	public List<UserLevelInfo> getUserLevelInfos() {
		return userLevelInfos;
	}

	public List<SdkAccount> getSdkAccounts() {
		return sdkAccounts;
	}

}
