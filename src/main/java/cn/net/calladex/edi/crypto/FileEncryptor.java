package cn.net.calladex.edi.crypto;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.FileHeadBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

/**
 * Contract for file and stream encryption. generateBodyKey takes pubKey before headkey, the
 * reverse of the DrmFileUtils.generateBodyKey(headerKey, pubKey) calls in the output streams.
 */
public abstract interface FileEncryptor {
	public static final int ENC_BLOCK_SIZE = 16;
	/**
	 * Interface constants are implicitly static final. This one is separate from the non-final
	 * MAX_IO_BUFFER_SIZE fields of the output streams, so changing one does not change the others.
	 */
	public static final int MAX_IO_BUFFER_SIZE = 1024;

	/**
	 * 加密文件流
	 * 
	 * @param inputStream
	 * @param outputStream
	 * @param builder
	 * @param pubKey
	 * @param bodyKey
	 * @throws DrmException
	 */
	public abstract long encrypt(InputStream inputStream, OutputStream outputStream, FileHeadBuilder builder,
			byte[] pubKey, byte[] bodyKey) throws DrmException;

	/**
	 * 加密文件流
	 * 
	 * @param inputStream
	 * @param outputStream
	 * @param builder
	 * @param pubKey
	 * @throws DrmException
	 */
	public abstract long encrypt(InputStream inputStream, OutputStream outputStream, FileHeadBuilder builder,
			byte[] pubKey) throws DrmException;

	/**
	 * 对文件的内容 与 文件头 进行加密
	 * 
	 * @param file
	 *            被加密文件
	 * @param builder
	 *            文件头
	 * @param pubKey
	 * @param bodyKey
	 *            文件内容加密密钥
	 * @throws DrmException
	 */
	public abstract long encrytFile(File file, FileHeadBuilder builder, byte[] pubKey, byte[] bodyKey)
			throws DrmException;

	/**
	 * 对文件的内容 与 文件头 进行加密
	 * 
	 * @param file
	 *            被加密文件
	 * @param builder
	 *            文件头
	 * @param bodyKey
	 * @throws DrmException
	 */
	public abstract long encrytFile(File file, FileHeadBuilder builder, byte[] bodyKey) throws DrmException;

	/**
	 * 解密文件流
	 * 
	 * @param inputStream
	 * @param outputStream
	 * @param bodyKey
	 * @throws DrmException
	 */
	public abstract long decrypt(InputStream inputStream, OutputStream outputStream, byte[] bodyKey)
			throws DrmException;

	/**
	 * 解密本地文件
	 * 
	 * @param encryFile
	 * @param key
	 * @throws DrmException
	 */
	public abstract long decrypt(File encryFile, byte[] key) throws DrmException;

	/**
	 * 对指定的字节数组进行加密
	 * 
	 * @param bytes
	 * @param pubKey
	 * @throws InvalidKeyException
	 * @throws IOException
	 */
	public abstract byte[] encrypt(byte[] bytes, byte[] pubKey) throws DrmException, InvalidKeyException, IOException;

	/**
	 * 生成文件内容加密密钥
	 * 
	 * @param pubKey
	 * @param headkey
	 * @throws InvalidKeyException
	 */
	public abstract byte[] generateBodyKey(byte[] pubKey, byte[] headkey) throws InvalidKeyException;

	/**
	 * 设置算法类型
	 * 
	 * @param algorithm
	 */
	public abstract void setAlgorithm(byte algorithm);

	/**
	 * Algorithm ids are single bytes, like the algorithm the output streams pass to getHeader and
	 * CodeDecoder.
	 */
	public abstract byte getAlgorithm();
}
