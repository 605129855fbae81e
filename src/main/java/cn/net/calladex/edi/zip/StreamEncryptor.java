/*
 * Callers write plaintext to the returned stream; encrypt may raise DrmException instead of
 * returning one.
 */
package cn.net.calladex.edi.zip;

import cn.net.calladex.edi.exception.DrmException;

import java.io.OutputStream;

/**
 * 把写入的明文加密后写到给定的输出流
 */
public interface StreamEncryptor {
	OutputStream encrypt(OutputStream out) throws DrmException;
}
