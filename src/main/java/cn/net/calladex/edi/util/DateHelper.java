/*
 * Converts between java.util.Date and Windows FILETIME values given as a long, as two 32-bit
 * halves, or as eight bytes in the order produced by reversing RadixUtils.long2bytes.
 */
package cn.net.calladex.edi.util;

import java.util.Date;

/**
 * utility to translate Windows FILE_TIME
 * 
 */
public class DateHelper {

	/**
	 * Windows文件日期与计算机常用的日期格式转换常数： 
	 * FILETIME counts 100-nanosecond intervals since 1/1/1601; one millisecond is 10000 such intervals
	 */
	public static final long TIME_OFFSET = 11644473600000L;
	public static final long TIME_MULTIPLE = 10000L;

	
	/**
	 * 是否字节数组全为0
	 * 
	 */
	public static boolean byteArrayIsNull(byte[] author) {
		for (int i = 0; i < author.length; i++) {
			if (author[i] != 0)
				return false;
		}

		return true;
	}

	/**
	 * 日期到filetime格式字节数组
	 */
	public static byte[] dateToFileTime(Date date) {
		// Example: Date 0, the Unix epoch, gives 10000 × 11644473600000 = 116444736000000000.
		long time = TIME_MULTIPLE * (date.getTime() + TIME_OFFSET);
		byte[] timeBuf = RadixUtils.long2bytes(time);
		timeBuf = RadixUtils.reverseByteArray(timeBuf);
		return timeBuf;
	}

	/**
	 * filetime格式到date
	 */
	public static Date fileTimeToDate(long stamp) {
		// Integer division drops sub-millisecond precision; stamps before the Unix epoch give
		// negative milliseconds.
		long local = stamp/TIME_MULTIPLE - TIME_OFFSET;
		return new Date(local);
	}

	public static Date fileTimeToDate(int hiDate, int loDate) {
		// Masking stops the low half from sign-extending: a loDate of -1 contributes 4294967295,
		// not ones across all 64 bits.
		long timeStamp = (((long)hiDate << 32) | (loDate & 0xffffffffL));
		return fileTimeToDate(timeStamp);
	}

	public static Date fileTimeToDate(byte[] data) {
		// 判断是否空字节
		if(DateHelper.byteArrayIsNull(data)) return null;
		
		// An all-zero array has already returned null; data must not be null.
		data = RadixUtils.reverseByteArray(data);
		long num = RadixUtils.bytes2long(data);
		num = num / TIME_MULTIPLE - TIME_OFFSET;

		Date retDate = new Date(num);
		return retDate;
	}
}
