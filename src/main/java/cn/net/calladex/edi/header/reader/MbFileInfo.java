/*
 * Holds the rule-based extension of a DRM file header, parsed from the 106-byte block that
 * DrmFileHeadReader.readFileInfo passes when the file-type byte is 15. The byte constructor reads
 * the rule id, the keep-secret month count and its start time. It reads the authorization end time
 * and permission only when a non-blank user id is present. EncryptFileInfo.mb relies on this: it
 * copies authorization details only when authUserId is non-null.
 */
package cn.net.calladex.edi.header.reader;

import cn.net.calladex.edi.util.DateHelper;
import cn.net.calladex.edi.util.DrmUUID;
import cn.net.calladex.edi.util.StringUtils;

import java.util.Date;

/**
 * MB文件头扩展信息。
 */
public class MbFileInfo extends DrmExtInfo {

	/**
	 * 构造方法。
	 */
	public MbFileInfo() {
	}

	/**
	 * 构造方法。
	 * @param extInfo 从文件头中读取出来的扩展信息
	 */
	public MbFileInfo(byte[] extInfo) {
		
		//规则id
		byte[] bRuleId = new byte[16];
		// Bytes 0..15 become the rule id text through DrmUUID.bytes2UUID.
		System.arraycopy(extInfo, 0, bRuleId, 0, 16);
		this.ruleId = DrmUUID.bytes2UUID(bRuleId);
		
		//保密期限（月）
		byte[] bKeepSecretMonth = new byte[1];
		System.arraycopy(extInfo, 16, bKeepSecretMonth, 0, 1);
		// An unsigned byte, so month counts run from 0 to 255.
		this.monthToKeepSecret = bKeepSecretMonth[0] & 0xFF;
		
		//开始加密时间
		byte[] bStartKeepSecret = new byte[8];
		System.arraycopy(extInfo, 17, bStartKeepSecret, 0, 8);
		// Eight bytes at offsets 17..24 are converted by DateHelper.fileTimeToDate.
		this.startKeepSecret = DateHelper.fileTimeToDate(bStartKeepSecret);
		
		//被授权用户id
		byte[] authUserId = new byte[64];
		System.arraycopy(extInfo, 25, authUserId, 0, 64);
		// Decoded with the platform default charset, then cut at the first zero byte to drop
		// padding.
		String tempUserId = new String(authUserId);
		int authUserIdEnd = tempUserId.indexOf(0);
		if (authUserIdEnd != -1) {
			tempUserId = tempUserId.substring(0, authUserIdEnd);
		}
		// A blank or all-zero id leaves authUserId and endTime null and permission 0, and bytes
		// 89..97 are not read.
		if (StringUtils.isNotBlank(tempUserId)) {
			this.authUserId = tempUserId;
			
			//被授权结束时间
			byte[] bEndTime = new byte[8];
			System.arraycopy(extInfo, 89, bEndTime, 0, 8);
			this.endTime = DateHelper.fileTimeToDate(bEndTime);
			
			//权限设置
			byte[] bPermission = new byte[1];
			System.arraycopy(extInfo, 97, bPermission, 0, 1);
			// The signed byte is widened to int, so 0xFF gives -1.
			this.permission = bPermission[0];
		}
	}

	public String getAuthUserId() {
		return authUserId;
	}
	public Date getEndTime() {
		return endTime;
	}
	public int getMonthToKeepSecret() {
		return monthToKeepSecret;
	}
	public int getPermission() {
		return permission;
	}
	public String getRuleId() {
		return ruleId;
	}
	public Date getStartKeepSecret() {
		return startKeepSecret;
	}
	public void setAuthUserId(String authUserId) {
		this.authUserId = authUserId;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public void setMonthToKeepSecret(int monthToKeepSecret) {
		this.monthToKeepSecret = monthToKeepSecret;
	}
	public void setPermission(int permission) {
		this.permission = permission;
	}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public void setStartKeepSecret(Date startKeepSecret) {
		this.startKeepSecret = startKeepSecret;
	}
	@Override
	public String toString() {
		// Prints only the rule fields here; the authorization fields show up only if
		// DrmExtInfo.toString prints them.
		return "MbFileInfo{"
				+ "ruleId='" + ruleId + '\''
				+ ", monthToKeepSecret=" + monthToKeepSecret
				+ ", startKeepSecret=" + startKeepSecret
				+ '}'
				+ " " + super.toString();
	}

	// 规则id
	public String ruleId;

	// 保密期限
	public int monthToKeepSecret = 0;

	// 开始加密的时间
	public Date startKeepSecret;

	// 权限设置
	public int permission = 0;

	// 被授权用户id
	public String authUserId;

	// 授权结束时间
	public Date endTime;
}
