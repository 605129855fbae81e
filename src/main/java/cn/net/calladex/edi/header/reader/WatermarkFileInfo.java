/*
 * Decodes a watermarked file's extension block at fixed offsets: user id 0–63, permission 64–67
 * (little-endian), download time 68–75, IPv4 address 76–79, MAC 80–85 and GB2312 text 86–105. It
 * therefore needs at least 106 bytes, and both text fields are cut at their first NUL.
 */
package cn.net.calladex.edi.header.reader;

import cn.net.calladex.edi.util.DateHelper;
import cn.net.calladex.edi.util.NetUtils;
import cn.net.calladex.edi.util.RadixUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * 加水印文件的扩展信息，布局与 WatermarkHead.getExtInfo 写入的一致。
 */
public class WatermarkFileInfo extends DrmExtInfo {

	// 授权用户
	public String authUserId;
	// 操作权限
	public int permission;
	// 下载时间
	public Date downloadTime;
	public String ipAddr;
	public String macAddr;
	// 水印扩展信息
	public String extText;

	public WatermarkFileInfo(byte[] extInfo) {
		byte[] authUser = new byte[64];
		System.arraycopy(extInfo, 0, authUser, 0, 64);
		// Decoded with the platform's default charset, then cut so that zero padding is dropped.
		this.authUserId = cutAtNul(new String(authUser));

		byte[] permissionByte = new byte[4];
		System.arraycopy(extInfo, 64, permissionByte, 0, 4);
		RadixUtils.reverseByteArray(permissionByte);
		this.permission = RadixUtils.bytes2int(permissionByte);

		byte[] time = new byte[8];
		System.arraycopy(extInfo, 68, time, 0, 8);
		this.downloadTime = DateHelper.fileTimeToDate(time);

		byte[] ip = new byte[4];
		System.arraycopy(extInfo, 76, ip, 0, 4);
		this.ipAddr = NetUtils.getIpString(ip);

		byte[] mac = new byte[6];
		System.arraycopy(extInfo, 80, mac, 0, 6);
		this.macAddr = NetUtils.getMacString(mac);

		byte[] text = new byte[20];
		System.arraycopy(extInfo, 86, text, 0, 20);
		try {
			// If GB2312 is unavailable, extText becomes "" and the parse does not fail.
			this.extText = cutAtNul(new String(text, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			this.extText = "";
		}
	}

	static String cutAtNul(String s) {
		// Looks for char 0: "abc\0\0" gives "abc", and a string without a NUL is returned whole.
		int end = s.indexOf(0);
		return end == -1 ? s : s.substring(0, end);
	}

	public String getAuthUserId() {
		return authUserId;
	}

	public int getPermission() {
		return permission;
	}

	public Date getDownloadTime() {
		return downloadTime;
	}

	@Override
	public String toString() {
		return "WatermarkFileInfo [authUserId=" + authUserId + ", permission=" + permission
				+ ", downloadTime=" + downloadTime + ", ipAddr=" + ipAddr + ", macAddr=" + macAddr
				+ ", extText=" + extText + "]";
	}
}
