/*
 * Holds one static string test; trim() removes only characters up to U+0020.
 */
package cn.net.calladex.edi.util;

public class StringUtils {

	/**
	 * 非null、非空且不全是空白字符
	 */
	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}
}
