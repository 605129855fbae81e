/*
 * Declares a static encrypt entry point with the same parameters as ZipEncryptor's file-path
 * encrypt method.
 */
package cn.net.calladex.edi.zip;

import cn.net.calladex.edi.exception.DrmException;

import org.apache.commons.compress.archivers.ArchiveException;

import java.io.IOException;

public class RarEncryptor {
	/** Currently does nothing. */
	public static void encrypt(String sourcePath, String targetPath,
			NameFilter nameFilter, int max, StreamEncryptor streamEncryptor)
	throws IOException, ArchiveException, DrmException {
	}
}
