/*
 * Converts between a UUID string and a 16-byte layout in which the first three groups are
 * byte-reversed and the last eight bytes keep their order, and makes random UUID strings.
 * bytes2UUID undoes each placement made by UUID2bytes, using RadixUtils for the long and byte
 * conversions.
 */
package cn.net.calladex.edi.util;

import java.util.UUID;

/**
 * 文件uuid与字节数组的转换操作
 * 
 */
public class DrmUUID {
	
	public static byte[] UUID2bytes(String uuid) {
		// Null or empty input returns null; any other malformed string makes UUID.fromString throw
		// IllegalArgumentException.
		if (uuid == null || "".equals(uuid))
			return null;

		byte[] newBytes = new byte[16];
		UUID u = UUID.fromString(uuid);

		long msb = u.getMostSignificantBits();
		long lsb = u.getLeastSignificantBits();

		byte[] msbBytes = RadixUtils.long2bytes(msb);
		byte[] lsbBytes = RadixUtils.long2bytes(lsb);
		byte[] firstBytes = new byte[4];
		byte[] secondtBytes = new byte[2];
		byte[] thirdBytes = new byte[2];
		System.arraycopy(msbBytes, 0, firstBytes, 0, firstBytes.length);
		System.arraycopy(RadixUtils.reverseByteArray(firstBytes), 0, newBytes, 0, firstBytes.length);
		System.arraycopy(msbBytes, firstBytes.length, secondtBytes, 0, secondtBytes.length);
		byte[] secondtBytesReverse = RadixUtils.reverseByteArray(secondtBytes);
		System.arraycopy(secondtBytesReverse, 0, newBytes, 4, secondtBytesReverse.length);
		System.arraycopy(msbBytes, firstBytes.length + secondtBytes.length, thirdBytes, 0, thirdBytes.length);
		byte[] thirdBytesReverse = RadixUtils.reverseByteArray(thirdBytes);
		System.arraycopy(thirdBytesReverse, 0, newBytes, 6, thirdBytes.length);
		System.arraycopy(lsbBytes, 0, newBytes, 8, 8);
		return newBytes;
	}
	
	
	public static String bytes2UUID(byte[] newBytes) {
		
		// Only null and empty arrays are rejected; arrays under 16 bytes make the copies below
		// throw.
		if (newBytes == null || newBytes.length <= 0)
			return null;

		
		
		byte[] msbBytes = new byte[8];
		byte[] lsbBytes = new byte[8];
		byte[] firstBytes = new byte[4];
		byte[] secondtBytes = new byte[2];
		byte[] thirdBytes = new byte[2];
		System.arraycopy(newBytes, 0, firstBytes, 0, firstBytes.length);
		System.arraycopy(RadixUtils.reverseByteArray(firstBytes), 0, msbBytes, 0, firstBytes.length);
		System.arraycopy(newBytes, 4, secondtBytes, 0, secondtBytes.length);
		byte[] secondtBytesReverse = RadixUtils.reverseByteArray(secondtBytes);
		System.arraycopy(secondtBytesReverse, 0, msbBytes, 4, secondtBytesReverse.length);
		System.arraycopy(newBytes, firstBytes.length + secondtBytes.length, thirdBytes, 0, thirdBytes.length);
		byte[] thirdBytesReverse = RadixUtils.reverseByteArray(thirdBytes);
		System.arraycopy(thirdBytesReverse, 0, msbBytes, 6, thirdBytes.length);
		System.arraycopy(newBytes, 8, lsbBytes, 0, 8);

		// lbit is built from the first eight bytes and passed as the most significant half of the
		// UUID.
		long lbit = RadixUtils.bytes2long(msbBytes);
		long hbit = RadixUtils.bytes2long(lsbBytes);
		UUID u = new UUID(lbit,hbit);
		// UUID.toString gives the lowercase, hyphenated 36-character form.
		return u.toString();
	}
	
	public static String randomUUID() {
		return UUID.randomUUID().toString();
	}
	
}
