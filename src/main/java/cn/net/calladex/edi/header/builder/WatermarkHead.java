/*
 * Builds the watermark header (format FT_WATERMARK); getExtInfo fills the 106-byte extension
 * region with the user, permission, download time, network addresses and a short extra text, each
 * at a fixed offset and zero when absent.
 */
package cn.net.calladex.edi.header.builder;

import cn.net.calladex.edi.header.Frontier;
import cn.net.calladex.edi.util.DateHelper;
import cn.net.calladex.edi.util.NetUtils;
import cn.net.calladex.edi.util.RadixUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * 文件头构建 - 加水印的文件
 * 
 */
public class WatermarkHead extends DrmFileHead {
	/** 授权用户 */
	public String authUserId;
	/** 下载时间*/
	public Date downloadTime;
	/** 操作权限*/
	public int permission = 0;
	/** 水印扩展信息*/
	public String extText;									
	/** ipv4*/											
	public String ipAddr;
	/** mac地址*/
	public String macAddr;									
	
	/**
	 * @param authorId 作者
	 * @param departmentId 部门
	 * @param secretLevelId  密级
	 * @param authUserId 授权用户
	 * @param permission  操作权限
	 * @param downloadTime   下载时间
	 * @param ipAddr  ip
	 * @param macAddr mac地址
	 * @param extText  水印扩展信息
	 */
	public WatermarkHead(String authorId, int departmentId, int secretLevelId, String authUserId,
			int permission, Date downloadTime, String ipAddr, String macAddr, String extText) {
		super(authorId, departmentId, secretLevelId);
		this.authUserId = authUserId;
		this.permission = permission;
		this.downloadTime = downloadTime;
		this.ipAddr = ipAddr;
		this.macAddr = macAddr;
		this.extText = extText;
	}
	
	/**
	 * 文件格式类型 (加水印)
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getFormatType()
	 */
	@Override
	public byte getFormatType() {
		return Frontier.FT_WATERMARK;
	}

	/**
	 * 扩展信息 (授权用户,权限,下载时间, ip地址,mac地址,水印扩展信息)
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getExtInfo()
	 */
	@Override
	public byte[] getExtInfo() {
		byte[] extinfo = new byte[Frontier.HEADER_DATA_EXT_SIZE];
		
		// A null user is replaced by "" in the field; the default-charset bytes are cut to 64 and
		// stored at 0..63.
		authUserId = authUserId == null ? "" : authUserId;
		byte[] authUser = new byte[64];
		System.arraycopy(authUserId.getBytes(), 0, authUser, 0, (authUserId.getBytes().length<64 ? authUserId.getBytes().length : 64));
		System.arraycopy(authUser, 0, extinfo, 0, 64);
		byte[] intPerm = RadixUtils.int2bytes(this.permission);
		RadixUtils.reverseByteArray(intPerm);
		// Permission goes to 64..67 and the download time to 68..75.
		System.arraycopy(intPerm, 0, extinfo, 64, 4);
		if(downloadTime != null) {
			System.arraycopy(DateHelper.dateToFileTime(downloadTime), 0, extinfo, 68, 8);	
		}
		if(ipAddr != null) {
			// Only the first 4 bytes of NetUtils.getIpBytes output are copied, to 76..79; the MAC
			// takes 6 bytes at 80..85.
			byte[] ipBytes = NetUtils.getIpBytes(ipAddr);
			System.arraycopy(ipBytes, 0, extinfo, 76, 4);
		}
		if(macAddr != null) {
			byte[] macBytes = NetUtils.getMacBytes(macAddr);
			System.arraycopy(macBytes, 0, extinfo, 80, 6);
		}
		if(extText != null) {
			byte[] tmp;
			try {
				// Encoded as GB2312 and cut to 20 bytes so it ends exactly at 105, e.g. a 30-byte
				// text keeps its first 20; an unsupported encoding leaves 86..105 zero.
				tmp = extText.getBytes("GB2312");
				System.arraycopy(tmp, 0, extinfo, 86, tmp.length<20 ? tmp.length : 20);
			} catch (UnsupportedEncodingException e) {
			}
			
		}
		return extinfo;
	}

}
