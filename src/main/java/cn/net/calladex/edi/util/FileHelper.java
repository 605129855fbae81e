/*
 * Computes a file's MD5 digest by streaming it in 1024-byte chunks, then renders the digest as
 * uppercase hex; toHexString does the hex step and also works on its own.
 */
package cn.net.calladex.edi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHelper {
	public static char[] hexChar = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'}; 
	
	public static String getFileMD5Hash(File file) {
		try (InputStream inputStream = new FileInputStream(file)) {
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int numRead = 0;
			do {
				numRead = inputStream.read(buffer);
				if(numRead > 0) {
					digest.update(buffer,0,numRead);
				}
			} while(numRead > 0);
			inputStream.close();
			return toHexString(digest.digest()).toUpperCase();
		}catch(Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as a missing file or an unavailable algorithm, prints the stack trace
		// and yields null.
		return null;
	}
	
	public static String toHexString(byte[] b) {
		StringBuilder builder = new StringBuilder(b.length*2);
		for(int i=0; i <b.length; i++) {
			// Each byte becomes two digits, high nibble first, so 0x3C gives "3c".
			builder.append(hexChar[(b[i] & 0xF0) >>> 4]);
			builder.append(hexChar[b[i] & 0x0F]);
		}
		return builder.toString();
	}
}
