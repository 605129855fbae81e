/*
 * Builds the mobile batch header (format FT_MB) with department fixed at 0; getExtInfo packs the
 * ruleId as 16 bytes, the build time and, only when an authorized user is given, that user, the
 * end time and the permission.
 */
package cn.net.calladex.edi.header.builder;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.Frontier;
import cn.net.calladex.edi.util.DateHelper;
import cn.net.calladex.edi.util.DrmUUID;
import cn.net.calladex.edi.util.StringUtils;

import java.util.Date;

/**
 * 移动批量文件头
 * 
 */
public class MbFileHead extends DrmFileHead {
	/** 内容授权id*/
	public String ruleId;
	/** 授权用户点阵*/
	public String authUserId;
	/** 授权结束时间*/
	public Date endTime;	
	/** 授权权限*/
	public int permission = 0;	
	/**
	 * @param authorId
	 * @param secretLevelId
	 * @param ruleId
	 * 
	 */
	public MbFileHead(String authorId, int secretLevelId, String ruleId) {
		super(authorId, 0, secretLevelId);
		this.ruleId = ruleId;
	}
	/**
	 * @param authorId 作者
	 * @param secretLevelId  密级
	 * @param ruleId  内容授权id
	 * @param authUserId 授权用户点阵
	 * @param permission 权限
	 * @param endTime 授权结束时间
	 */
	public MbFileHead(String authorId, int secretLevelId,String ruleId,String authUserId, int permission, Date endTime) {
		super(authorId, 0, secretLevelId);
		this.ruleId = ruleId;
		this.authUserId = authUserId;
		this.permission = permission;
		this.endTime = endTime;
	}
	/**
	 * 文件格式类型
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getFormatType()
	 */
	@Override
	public byte getFormatType() {
		return Frontier.FT_MB;
	}
	/**
	 * 获取扩展信息(ruleId,时间,权限,授权用户)
	 * @throws DrmException 
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getExtInfo()
	 */
	@Override
	public byte[] getExtInfo() throws DrmException {
		byte[] extinfo = new byte[Frontier.HEADER_DATA_EXT_SIZE];
		int index = 0;
		// A null result from DrmUUID.UUID2bytes stops header building with DrmException.
		byte[] ruleBts = DrmUUID.UUID2bytes(ruleId);
		if(ruleBts == null) {
			throw new DrmException("invalid ruleId");
		}
		System.arraycopy(ruleBts, 0, extinfo, index, 16);
		// ruleId 之后空出一个字节
		index += 17;
		// Stamps the current time at 17..24, not any caller-supplied time.
		System.arraycopy(DateHelper.dateToFileTime(new Date()), 0, extinfo, index, 8);
		index += 8;
		// With a blank user, bytes 25..105 stay zero; otherwise the user goes to 25..88, the end
		// time to 89..96 (zero if null) and the permission to 97.
		if(StringUtils.isNotBlank(authUserId)) {
			byte[] authUser = new byte[64];
			System.arraycopy(authUserId.getBytes(), 0, authUser, 0, Math.min(authUserId.getBytes().length, 64));
			System.arraycopy(authUser, 0, extinfo, index, 64);
			index += 64;
			if(endTime != null) {
				System.arraycopy(DateHelper.dateToFileTime(endTime), 0, extinfo, index, 8);	
			}
			index += 8;
			// Only the low byte of permission is kept, e.g. 0x1FF stores 0xFF.
			System.arraycopy(new byte[]{(byte) this.permission},0,extinfo, index, 1);
		}
		return extinfo;
	}

}
