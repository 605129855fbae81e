/*
 * Holds one user's security-level permission settings as plain mutable data, read from JSON by
 * Jackson and also marked for Java serialization. The outer object carries the user's level, the
 * level used for automatic encryption, an owner permission, the combineCaculate flag and a list of
 * per-level entries. Each SecretLevelAuth entry pairs a level with a permission value and two
 * owner-only flags. Both classes ignore unknown JSON properties, so extra fields in the input do
 * not stop deserialization. Fields are public and also reachable through getters and setters;
 * nothing is validated or copied.
 */
package cn.net.calladex.edi.policy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 用户密级权限设置信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLevelAuthInfo implements Serializable {
	public static final long serialVersionUID = 4652352054349452807L;
	
	/**
	 * 用户security级别
	 */
	public int userLevel;
	
	/**
	 * Boxed, so it stays null when no constructor sets it, unlike the int fields, which default to
	 * 0.
	 */
	public Long userLevelId;
	
	/**
	 * 默认的自动加密密级
	 */
	public int defaultAutoEncryptLevel;
	
	/**
	 * 所有者权限 
	 */
	public int ownerPermission;
	
	/**
	 * 复合计算
	 */
	public boolean combineCaculate;
	
	/**
	 * 各级别的权限设置
	 */
	public List<SecretLevelAuth> secretLevelAuth;
	
	/**
	 * Declared static so Jackson can create entries without an enclosing UserLevelAuthInfo
	 * instance.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class SecretLevelAuth{
		/**
		 * 权限级别
		 */
		public int level;
		
		/**
		 * 用户权限 
		 */
		public int permission;
		
		/**
		 * 只有创建者才能解密
		 */
		public boolean onlyDocOwnerDecrypt;
		
		/**
		 * 只有创建者可以修改
		 */
		public boolean onlyDocOwnerChange;
		
		/**
		 * The no-arg constructor lets Jackson build an entry before filling its fields; both flags
		 * start false.
		 */
		public SecretLevelAuth(){
			
		}
		
		public SecretLevelAuth(int level, int permission) {
			super();
			this.level = level;
			this.permission = permission;
		}
		public int getLevel() {
			return level;
		}
		public int getPermission() {
			return permission;
		}
		public boolean isOnlyDocOwnerChange() {
			return onlyDocOwnerChange;
		}
		public boolean isOnlyDocOwnerDecrypt() {
			return onlyDocOwnerDecrypt;
		}
		public void setLevel(int level) {
			this.level = level;
		}
		public void setOnlyDocOwnerChange(boolean onlyDocOwnerChange) {
			this.onlyDocOwnerChange = onlyDocOwnerChange;
		}
		public void setOnlyDocOwnerDecrypt(boolean onlyDocOwnerDecrypt) {
			this.onlyDocOwnerDecrypt = onlyDocOwnerDecrypt;
		}
		public void setPermission(int permission) {
			this.permission = permission;
		}
		@Override
		public String toString() {
			// Leaves out both owner-only flags.
			return "SecretLevelAuth [level=" + level + ", permission="
					+ permission + "]";
		}
	}
	
	public UserLevelAuthInfo(){
		
	}
	
   public UserLevelAuthInfo(Long userLevelId){
	   this.userLevelId=userLevelId;
		
	}

	public int getDefaultAutoEncryptLevel() {
		return defaultAutoEncryptLevel;
	}

	public int getOwnerPermission() {
		return ownerPermission;
	}

	/**
	 * Returns the stored list itself, which is null when nothing was set.
	 */
	public List<SecretLevelAuth> getSecretLevelAuth() {
		return secretLevelAuth;
	}

	public int getUserLevel() {
		return userLevel;
	}
	public Long getUserLevelId() {
		return userLevelId;
	}
	public boolean isCombineCaculate() {
		return combineCaculate;
	}

	public void setCombineCaculate(boolean combineCaculate) {
		this.combineCaculate = combineCaculate;
	}

	public void setDefaultAutoEncryptLevel(int defaultAutoEncryptLevel) {
		this.defaultAutoEncryptLevel = defaultAutoEncryptLevel;
	}

	public void setOwnerPermission(int ownerPermission) {
		this.ownerPermission = ownerPermission;
	}

	public void setSecretLevelAuth(List<SecretLevelAuth> secretLevelAuth) {
		this.secretLevelAuth = secretLevelAuth;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}
	
	public void setUserLevelId(Long userLevelId) {
		this.userLevelId = userLevelId;
	}

	@Override
	public String toString() {
		// Omits userLevelId and combineCaculate.
		return "UserLevelAuthInfo [userLevel=" + userLevel
				+ ", defaultAutoEncryptLevel=" + defaultAutoEncryptLevel
				+ ", ownerPermission=" + ownerPermission
				+ ", secretLevelAuth=" + secretLevelAuth + "]";
	}

	/**
	 * Stores the list reference as given, so later changes to that list show through this object.
	 */
	public UserLevelAuthInfo(Long userLevelId,int userLevel, int defaultAutoEncryptLevel, int ownerPermission,
			boolean combineCaculate, List<SecretLevelAuth> secretLevelAuth) {
		super();
		this.userLevelId=userLevelId;
		this.userLevel = userLevel;
		this.defaultAutoEncryptLevel = defaultAutoEncryptLevel;
		this.combineCaculate=combineCaculate;
		this.ownerPermission = ownerPermission;
		this.secretLevelAuth = secretLevelAuth;
	}

}
