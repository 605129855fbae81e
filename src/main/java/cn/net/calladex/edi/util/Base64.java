/*
 * Delegates to java.util.Base64's basic encoder; null input throws NullPointerException.
 */
package cn.net.calladex.edi.util;

/**
 * 标准Base64编码（带填充，不换行）
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
