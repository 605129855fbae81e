/*
 * Builds the download-authorization header (format FT_DOWNLOAD): the base class lays out and
 * encrypts the common fields, and getExtInfo fills the 106-byte extension region with validity
 * times, permission, authorized user and watermark flags.
 */
package cn.net.calladex.edi.header.builder;

import cn.net.calladex.edi.header.Frontier;
import cn.net.calladex.edi.util.DateHelper;
import cn.net.calladex.edi.util.RadixUtils;

import java.util.Date;

/**
 * 文件头构建 - 授权文件（可下载）
 * 
 */
public class AuthFileHead extends DrmFileHead {
	/** 授权用户（点阵）*/	
	public String authUserId;
	/** 开始时间*/
	public Date startTime;	
	/** 结束时间*/	 
	public Date endTime;
	/** 操作权限*/
	public int permission = 0;
	/** 是否支持水印*/
	public boolean supportScreenWaterMark = false;
	/** 支持打印水印*/
	public boolean supportPrintWaterMark = false;
	/**
	 * @param authorId 作者
	 * @param departmentId 部门
	 * @param secretLevelId 密级
	 * @param authUserId 授权用户点阵
	 * @param permission 权限
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param supportScreenWaterMark 支持屏幕水印
	 * @param supportPrintWaterMark 支持打印水印
	 */
	public AuthFileHead(String authorId, int departmentId, int secretLevelId, String authUserId, 
			int permission,Date startTime, Date endTime, boolean supportScreenWaterMark,
			boolean supportPrintWaterMark) {
		super(authorId, departmentId, secretLevelId);
		this.authUserId = authUserId;
		this.permission = permission;
		this.startTime = startTime;
		this.endTime = endTime;
		this.supportPrintWaterMark = supportPrintWaterMark;
		this.supportScreenWaterMark = supportScreenWaterMark;
	}	
	
	/**
	 * 获取文件格式类型
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getFormatType()
	 */
	@Override
	public byte getFormatType() {
		return Frontier.FT_DOWNLOAD;
	}
	
	/**
	 * 获取扩展信息(开始时间,结束时间,权限,授权用户,支持水印信息)
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getExtInfo()
	 */
	@Override
	public byte[] getExtInfo() {
		// Layout: start 0..7, end 8..15, permission 16..19, user 20..83, screen flag 84, print
		// flag 85; bytes 86..105 stay zero, as does any time left null.
		byte[] extinfo = new byte[Frontier.HEADER_DATA_EXT_SIZE];
		if(startTime != null) {
			System.arraycopy(DateHelper.dateToFileTime(startTime), 0, extinfo, 0, 8);	
		}
		if(endTime != null) {
			System.arraycopy(DateHelper.dateToFileTime(endTime), 0, extinfo, 8, 8);
		}
		byte[] intPerm = RadixUtils.int2bytes(permission);
		// The int2bytes output has its byte order reversed before storing, as for every int field
		// in the header.
		RadixUtils.reverseByteArray(intPerm);
		System.arraycopy(intPerm, 0, extinfo, 16, 4);
		
		// A null user is replaced by "" in the field itself, which gives 64 zero bytes.
		authUserId = authUserId == null ? "" : authUserId;
		byte[] authUser = new byte[64];
		// Uses the platform default charset and keeps at most 64 bytes; shorter ids are
		// zero-padded, e.g. a 5-byte id fills 20..24 and leaves 25..83 zero.
		System.arraycopy(authUserId.getBytes(), 0, authUser, 0, (authUserId.getBytes().length<64 ? authUserId.getBytes().length : 64));
		System.arraycopy(authUser, 0, extinfo, 20, 64);
		
		if(this.supportScreenWaterMark) {
			byte[] bscreenWm = new byte[]{1};
			System.arraycopy(bscreenWm, 0, extinfo, 84, 1);
		}
		if(this.supportPrintWaterMark) {
			byte[] bPreWm = new byte[]{1};
			System.arraycopy(bPreWm, 0, extinfo, 85, 1);
		}
		return extinfo;
	}

}
