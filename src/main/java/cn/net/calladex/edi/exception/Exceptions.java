/*
 * Renders a throwable's whole printed stack trace, causes included, into a String.
 */
package cn.net.calladex.edi.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Exceptions {

	/**
	 * 把异常堆栈转为字符串
	 */
	public static String getStackTraceAsString(Throwable e) {
		// A null throwable yields "" instead of throwing.
		if (e == null) {
			return "";
		}
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();
	}
}
