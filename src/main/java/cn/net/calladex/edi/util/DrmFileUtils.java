/*
 * Derives the key for a document body from a key and an encrypted UUID, and reads the first 256
 * header bytes of a file or stream.
 */
package cn.net.calladex.edi.util;

import cn.net.calladex.edi.exception.DrmException;
import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.InvalidKeyException;

/**
 * 文档锁加解密功能支持
 */
public class DrmFileUtils {

	/**
	 * 生成文档解密所需bodykey
	 */
	public static byte[] generateBodyKey(byte[] aesKey, byte[] uuidEnc) throws InvalidKeyException {
		byte[] bodyKey = new byte[16];
		// uuidEnc must hold at least 16 bytes; exactly one block goes to encryptByteArraySimple
		// with alg 0, so it is one Rijndael block with no tail.
		System.arraycopy(uuidEnc, 0, bodyKey, 0, bodyKey.length);
		CodeDecoder.encryptByteArraySimple(bodyKey, aesKey, (byte) 0);
		
		return bodyKey;

	}

	/**
	 * 仅读取文件开头的256字节
	 */
	public static byte[] readHeadData(File file) throws IOException {
		
		// 文件小于256，非加密文件
		if(file.length() < 256) return null;
		
		byte[] resultArray = new byte[256];
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file,"r");
			raf.read(resultArray);
		}finally {
			if(raf!=null) raf.close();
		}
		return resultArray;
	}

	/**
	 * 前256 字节从字节流转换
	 */
	public static byte[] readHeadData(InputStream in) throws IOException,DrmException {
		byte[] preData = new byte[256];

		if(in.markSupported())
			in.mark(256);
		// IOUtils.read keeps reading until 256 bytes or end of stream; on a short stream the rest
		// of preData stays zero.
		int n = IOUtils.read(in, preData);
		
		// With mark support, reset rewinds so the caller can read the stream again from its start.
		if(in.markSupported())
			in.reset();
		else {
			if(n==256) {
				in.skip(-n);
			} else {
				new ByteArrayInputStream(preData);
			}
		}
			
		return preData;

	}
}
