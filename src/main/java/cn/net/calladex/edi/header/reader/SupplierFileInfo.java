/*
 * Decodes a supplier file's extension block in one constructor pass over fixed offsets. readInt
 * takes each 4-byte integer as little-endian: it reverses the bytes, then RadixUtils reads them
 * big-endian. readTime hands 8-byte slices to DateHelper. The block needs at least 102 bytes, or
 * the copy or index throws.
 */
package cn.net.calladex.edi.header.reader;

import cn.net.calladex.edi.util.DateHelper;
import cn.net.calladex.edi.util.RadixUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 供应商文件的扩展信息，布局与 SupplierFileHead.getExtInfo 写入的一致。
 */
public class SupplierFileInfo extends DrmExtInfo {

	// 是否授权文件
	public boolean authFileType;
	public Date authStartTime;
	public Date authEndTime;
	public int authPermission;
	public int authSupportScreenWaterMark;
	public int authSupportPrintWaterMark;
	// 授权用户MD5
	public byte[] hashAuthUser;

	public Date supplierStartTime;
	public Date supplierEndTime;
	public int supplierPermission;
	public int supplierSupportScreenWaterMark;
	public int supplierSupportPrintWaterMark;
	public List<String> supplierIds = new ArrayList<String>();
	// 文件打开阈值
	public int openLimit;

	public SupplierFileInfo(byte[] extInfo) {
		// Any value other than 0x01 skips bytes 1–38, and the auth fields keep their defaults
		// (null dates, 0 values, null hash).
		this.authFileType = extInfo[0] == 0x01;
		if (this.authFileType) {
			this.authStartTime = readTime(extInfo, 1);
			this.authEndTime = readTime(extInfo, 9);
			this.authPermission = readInt(extInfo, 17);
			// Stored from a signed byte, so 0xFF yields -1 here, unlike openLimit.
			this.authSupportScreenWaterMark = extInfo[21];
			this.authSupportPrintWaterMark = extInfo[22];
			this.hashAuthUser = new byte[16];
			System.arraycopy(extInfo, 23, this.hashAuthUser, 0, 16);
		}
		this.supplierStartTime = readTime(extInfo, 39);
		this.supplierEndTime = readTime(extInfo, 47);
		this.supplierPermission = readInt(extInfo, 55);
		this.supplierSupportScreenWaterMark = extInfo[59];
		this.supplierSupportPrintWaterMark = extInfo[60];
		// 最多10个供应商id，0表示空位
		for (int i = 0; i < 10; i++) {
			// The slots start at 61, 65, … 97; bytes 05 00 00 00 give 5, which is added as "5",
			// and slot order is kept.
			int sid = readInt(extInfo, 61 + i * 4);
			if (sid != 0) {
				supplierIds.add(String.valueOf(sid));
			}
		}
		// Masked to 0..255, so 0xC8 gives 200 rather than -56.
		this.openLimit = extInfo[101] & 0xFF;
	}

	private static Date readTime(byte[] extInfo, int pos) {
		byte[] time = new byte[8];
		System.arraycopy(extInfo, pos, time, 0, 8);
		return DateHelper.fileTimeToDate(time);
	}

	private static int readInt(byte[] extInfo, int pos) {
		byte[] b = new byte[4];
		System.arraycopy(extInfo, pos, b, 0, 4);
		RadixUtils.reverseByteArray(b);
		return RadixUtils.bytes2int(b);
	}

	@Override
	public String toString() {
		return "SupplierFileInfo [authFileType=" + authFileType + ", authPermission=" + authPermission
				+ ", supplierIds=" + supplierIds + ", supplierPermission=" + supplierPermission
				+ ", supplierStartTime=" + supplierStartTime + ", supplierEndTime=" + supplierEndTime
				+ ", openLimit=" + openLimit + "]";
	}
}
