/*
 * Converts between integers, byte arrays and hex strings, and computes MD5 digests. All methods
 * are static and keep no state.
 */
package cn.net.calladex.edi.util;

import java.security.MessageDigest;

/**
 * 进制与字节序转换工具；整数按大端序（高位在前）转换，需要小端序时调用方再用 reverseByteArray 反转
 */
public class RadixUtils {

	/**
	 * 反转字节数组顺序（就地反转并返回同一数组）
	 */
	public static byte[] reverseByteArray(byte[] src) {
		if (src != null && src.length > 0) {
			byte b;
			// Swaps from both ends up to the middle, so {1,2,3} becomes {3,2,1} with the middle
			// byte left in place.
			for (int i = 0; i < src.length / 2; i++) {
				b = src[i];
				src[i] = src[src.length - i - 1];
				src[src.length - i - 1] = b;
			}
		}
		return src;
	}

	public static byte[] int2bytes(int num) {
		byte[] byteNum = new byte[4];
		for (int i = 0; i < 4; i++) {
			// Puts the most significant byte first: 0x01020304 gives {01,02,03,04}.
			byteNum[3 - i] = (byte) ((num >> (8 * i)) & 0xFF);
		}
		return byteNum;
	}

	public static int bytes2int(byte[] b) {
		int num = 0;
		for (int i = 0; i < b.length && i < 4; i++) {
			// The mask stops sign extension, so byte 0xFF adds 255. Only the first 4 bytes count,
			// and {01,02} gives 258.
			num = (num << 8) | (b[i] & 0xFF);
		}
		return num;
	}

	public static byte[] long2bytes(long num) {
		byte[] byteNum = new byte[8];
		for (int i = 0; i < 8; i++) {
			byteNum[7 - i] = (byte) ((num >> (8 * i)) & 0xFF);
		}
		return byteNum;
	}

	public static long bytes2long(byte[] b) {
		long num = 0;
		for (int i = 0; i < b.length && i < 8; i++) {
			num = (num << 8) | (b[i] & 0xFF);
		}
		return num;
	}

	/**
	 * 字节数组转小写十六进制字符串
	 */
	public static String bytesToHexString(byte[] src) {
		if (src == null || src.length <= 0) {
			return null;
		}
		StringBuilder builder = new StringBuilder(src.length * 2);
		for (byte b : src) {
			String hv = Integer.toHexString(b & 0xFF);
			// Pads one-digit values, so 0x0A prints "0a" rather than "a".
			if (hv.length() < 2) {
				builder.append('0');
			}
			builder.append(hv);
		}
		return builder.toString();
	}

	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.length() == 0) {
			return null;
		}
		// An odd length drops the last character, and a non-hex pair throws NumberFormatException;
		// "0aff" gives {0x0A, 0xFF}.
		int length = hexString.length() / 2;
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			d[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
		}
		return d;
	}

	/**
	 * 字符串（UTF-8）的16字节MD5摘要
	 */
	public static byte[] MD5Encode(String origin) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return md.digest(origin.getBytes("UTF-8"));
		} catch (Exception e) {
			// Also reached for a null origin, whose NullPointerException is wrapped like any other
			// failure.
			throw new RuntimeException(e);
		}
	}
}
