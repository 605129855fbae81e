/*
 * Encrypts and decrypts streams, byte arrays and whole files in place. Encryption derives a body
 * key from the header builder's header key and the caller's public key, writes the header, then
 * streams the body through a cache that hands out data in 16-byte units and ciphers each unit.
 * Decryption reads a fixed 256-byte header and checks that it marks ciphertext. It then checks the
 * caller's permission bits and the key checksum before deriving the same body key and reversing
 * the body. The file variants write the result to a temporary sibling file and copy it back over
 * the original.
 */
package cn.net.calladex.edi.crypto;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.FileHeadBuilder;
import cn.net.calladex.edi.header.builder.DrmFileHead;
import cn.net.calladex.edi.header.reader.AuthFileInfo;
import cn.net.calladex.edi.header.reader.DrmExtInfo;
import cn.net.calladex.edi.header.reader.DrmFileHeadReader;
import cn.net.calladex.edi.header.reader.DrmFileInfo;
import cn.net.calladex.edi.policy.SdkInfo;
import cn.net.calladex.edi.util.ByteCache;
import cn.net.calladex.edi.util.CodeDecoder;
import cn.net.calladex.edi.util.DsmLogger;
import cn.net.calladex.edi.util.RadixUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.util.UUID;
import java.util.logging.Level;

public class FileEncryptorImpl implements FileEncryptor {
	/**
	 * Supplies the permission bits and login name that verifyDecryptPermission consults before any
	 * decryption.
	 */
	public final SdkInfo sdkInfo;
	/**
	 * 加密后的文件原数据加密算法
	 */
	public byte algorithm;

	public FileEncryptorImpl(final SdkInfo sdkinfo, final byte alg) {
		sdkInfo = sdkinfo;
		algorithm = alg;
	}


	/***
	 * 文本内容解密，不作权限控制
	 */
	private long copyFileDataWithDecrypt(final InputStream input,
			final OutputStream output, final byte[] publicKey, final byte algorithm2) throws InvalidKeyException, IOException {
		// Bytes the cache does not release as 16-byte units wait here for the next read; whatever
		// remains at end of input is deciphered on its own after the loop.
		ByteCache bc = new ByteCache();
		long totalCount = 0;
		while (true) {
			byte[] buff = new byte[1024];
			int len = input.read(buff);
			if (len == -1) {
				break;
			}
			// Counts raw body bytes read, so two full 1024-byte reads return 2048 however the
			// cache splits them; the header was consumed by the caller and is not counted.
			totalCount += len;
			bc.addBytes(buff, len);
			buff = bc.getBytesBySize(16);
			if (buff != null) {
				CodeDecoder.decryptByteArraySimple(buff, publicKey, algorithm2);
				output.write(buff);
			}
		}
		// The tail left in the cache after the last full unit; the null check covers the case
		// where nothing remains.
		byte[] buff = bc.getOtherBytes();
		if (buff != null) {
			CodeDecoder.decryptByteArraySimple(buff, publicKey, algorithm2);
			output.write(buff);
		}
		return totalCount;
	}

	/***
	 * 文本内容加密，不作权限控制
	 */
	private long copyFileDataWithEncrypt(final InputStream input,
			final OutputStream output, final byte[] publicKey) throws InvalidKeyException, IOException {
		// Same chunking as the decrypt copy, but it ciphers with the algorithm field, the same
		// value the header was built with.
		ByteCache bc = new ByteCache();
		long totalCount = 0;
		while (true) {
			byte[] buff = new byte[1024];
			int len = input.read(buff);
			if (len == -1) {
				break;
			}
			totalCount += len;
			bc.addBytes(buff, len);
			buff = bc.getBytesBySize(16);
			if (buff != null) {
				CodeDecoder.encryptByteArraySimple(buff, publicKey, algorithm);
				output.write(buff);
			}
		}
		byte[] buff = bc.getOtherBytes();
		if (buff != null) {
			CodeDecoder.encryptByteArraySimple(buff, publicKey, algorithm);
			output.write(buff);
		}

		return totalCount;
	}

	/**
	 * 验证解密权限
	 */
	private boolean verifyDecryptPermission(final DrmFileInfo fileinfo) {

		// 1.如果SdkInfo配置了解密标志位,则允许解密
		if ((sdkInfo.getPermission() & 0x02) != 0) {
			return true;
		}
		// 2.如果SdkInfo配置了非本人解密权限位
		if ((sdkInfo.getPermission() & 0x04) != 0) {
			// 2.1 作者是自己，也允许解密
			if ((fileinfo.getAuthorId() != null) && fileinfo.getAuthorId().equals(sdkInfo.getLoginName())) {
				return true;
			}
			// 2.2 存在授权解密，判断授权对象是否是自己
			DrmExtInfo extInfo = fileinfo.getDrmExtInfo();
			// instanceof already rejects null; only an AuthFileInfo extension carries a grantee.
			if ((extInfo != null) && (extInfo instanceof AuthFileInfo)) {
				AuthFileInfo authInfo = (AuthFileInfo) extInfo;
				if ((authInfo.getAuthUserId() != null) && authInfo.getAuthUserId().equals(sdkInfo.getLoginName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public long decrypt(final InputStream iis, final OutputStream oos,
			final byte[] publicKey) throws DrmException {
		try {
			// After this read the stream is positioned at the body, which copyFileDataWithDecrypt
			// then consumes.
			byte[] headBuff = new byte[256];
			IOUtils.read(iis, headBuff);
			DrmFileHeadReader drmFileHeadReader = new DrmFileHeadReader(headBuff);
			if (!drmFileHeadReader.isEncryptFile()) {
				throw new DrmException("文件流非密文!");
			}

			DrmFileInfo dfi = drmFileHeadReader.readFileInfo();
			if (!verifyDecryptPermission(dfi)) {
				DsmLogger.log(Level.SEVERE, "无解密权限");
				throw new DrmException("无解密权限!");
			}
			// 校验密钥是否与文件头中的密钥校验值一致
			if (dfi.getKeyCheckSum() != DrmFileHead.generatorKeyCheckNum(publicKey)) {
				DsmLogger.log(Level.SEVERE, "密钥校验失败");
				throw new DrmException("密钥校验失败!");
			}
			// Taking the algorithm from the header lets this instance read files encrypted under a
			// different algorithm than its own field.
			byte alg = dfi.getAlgorithm();

			// The body key must be derived exactly as encrypt derived it, from the same header key
			// and public key.
			long size = copyFileDataWithDecrypt(iis, oos,
					generateBodyKey(drmFileHeadReader.getHeaderKey(), publicKey), alg);
			oos.flush();
			return size;
		} catch (IOException e) {
			throw new DrmException(e);
		} catch (InvalidKeyException e) {
			throw new DrmException(e);
		}
	}

	@Override
	public long encrypt(final InputStream iis, final OutputStream oos,
			final FileHeadBuilder builder, final byte[] publickey) throws DrmException {
		return encrypt(iis, oos, builder, null, publickey);
	}

	@Override
	public long encrytFile(final File in, final FileHeadBuilder builder, final byte[] publickey) throws DrmException {
		return encrytFile(in, builder, null, publickey);
	}

	@Override
	public byte[] generateBodyKey(final byte[] headkey, final byte[] pk) throws InvalidKeyException {
		// Only the first 16 bytes of pk are used, so two keys sharing those bytes give the same
		// body key; a key shorter than 16 bytes makes arraycopy throw IndexOutOfBoundsException.
		byte[] bodyKey = new byte[16];
		System.arraycopy(pk, 0, bodyKey, 0, 16);

		// Algorithm 0 is fixed here regardless of the algorithm field, so encrypt and decrypt
		// always derive identical body keys.
		CodeDecoder.encryptByteArraySimple(bodyKey, headkey, (byte) 0);

		return bodyKey;
	}

	@Override
	public byte getAlgorithm() {
		return algorithm;
	}

	@Override
	public void setAlgorithm(final byte algorithm) {
		this.algorithm = algorithm;
	}

	@Override
	public long encrypt(final InputStream iis, final OutputStream oos,
			final FileHeadBuilder builder, final byte[] iv, final byte[] publickey) throws DrmException {
		try {
			byte[] bodyKey = generateBodyKey(builder.getHeaderKey(), publickey);
			byte[] headBytes = builder.getHeader(iv, publickey, algorithm);

			// The header goes out before any body bytes because decrypt reads its fixed-size
			// header from the front of the stream.
			oos.write(headBytes);

			long size = copyFileDataWithEncrypt(iis, oos, bodyKey);
			oos.flush();
			// Counts plaintext body bytes only; header bytes are not included.
			return size;

		} catch (InvalidKeyException e) {
			throw new DrmException(e);
		} catch (IOException e) {
			throw new DrmException(e);
		}
	}

	@Override
	public long encrytFile(final File in, final FileHeadBuilder builder, final byte[] iv, final byte[] publickey) throws DrmException {
		if (in == null) {
			DsmLogger.log(Level.SEVERE, "参数错误,加密文件为null");
			throw new DrmException("参数错误,加密文件为null");
		}

		if (in.isDirectory()) {
			DsmLogger.log(Level.SEVERE, "参数错误,加密文件" + in.getAbsolutePath()
					+ "为isDirectory");
			throw new DrmException("参数错误,加密文件" + in.getAbsolutePath()
					+ "为isDirectory");
		}

		if (!in.exists()) {
			DsmLogger.log(Level.SEVERE, "参数错误,加密文件" + in.getAbsolutePath()
					+ "不存在");
			throw new DrmException("参数错误,,加密文件" + in.getAbsolutePath()
					+ "不存在");
		}

		if (!in.canRead()) {
			DsmLogger.log(Level.SEVERE, "参数错误,加密文件" + in.getAbsolutePath()
					+ "不可读");
			throw new DrmException("参数错误,,加密文件" + in.getAbsolutePath() + "不可读");
		}

		if (!in.canWrite()) {
			DsmLogger.log(Level.SEVERE, "参数错误,加密文件" + in.getAbsolutePath()
					+ "不可写");
			throw new DrmException("参数错误,,加密文件" + in.getAbsolutePath() + "不可写");
		}

		// The random name keeps the temp file from clashing with files in the same directory; if
		// getParentFile() is null, the temp file is resolved against the working directory.
		String tmp = UUID.randomUUID().toString().replace("-", "");
		File tmpFile = new File(in.getParentFile(), tmp + "enc.tmp");
		InputStream iis = null;
		OutputStream oos = null;
		try {
			iis = new FileInputStream(in);
			oos = new FileOutputStream(tmpFile);
			long aa = encrypt(iis, oos, builder, iv, publickey);
			// An exception thrown before this copy leaves the original file untouched.
			FileUtils.copyFile(tmpFile, in);
			return aa;
		} catch (IOException e) {
			DsmLogger.log(Level.SEVERE, "IOException", e);
			throw new DrmException(e);
		} finally {
			IOUtils.closeQuietly(iis);
			IOUtils.closeQuietly(oos);
			// Deletes the temp file whether or not encryption succeeded.
			FileUtils.deleteQuietly(tmpFile);
		}

	}

	@Override
	public byte[] encrypt(final byte[] b, final byte[] pk) throws DrmException, InvalidKeyException, IOException {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			ByteCache bc = new ByteCache();
			// The whole array goes into the cache at once, and the loop drains full 16-byte units
			// until the cache returns null; no header is written, so the result is the ciphered
			// body only.
			bc.addBytes(b);
			while (true) {
				byte[] buff = bc.getBytesBySize(16);
				if (buff == null) {
					break;
				}
				CodeDecoder.encryptByteArraySimple(buff, pk, algorithm);
				baos.write(buff);
			}
			// The remainder shorter than a unit is ciphered separately, as in the stream path.
			byte[] buff = bc.getOtherBytes();
			if (buff != null) {
				CodeDecoder.encryptByteArraySimple(buff, pk, algorithm);
				baos.write(buff);
			}
			baos.flush();
			return baos.toByteArray();
		} finally {
			IOUtils.closeQuietly(baos);
		}
	}

	@Override
	public long decrypt(final File in, final byte[] publicKey) throws DrmException {
		if (in == null) {
			DsmLogger.log(Level.SEVERE, "参数错误, 解密文件为null");
			throw new DrmException("参数错误, 解密文件为null");
		}

		if (in.isDirectory()) {
			DsmLogger.log(Level.SEVERE, "参数错误, 解密文件" + in.getAbsolutePath()
					+ "为isDirectory");
			throw new DrmException("参数错误, 解密文件" + in.getAbsolutePath()
					+ "为isDirectory");
		}

		if (!in.exists()) {
			DsmLogger.log(Level.SEVERE, "参数错误, 解密文件" + in.getAbsolutePath()
					+ "不存在");
			throw new DrmException("参数错误, 解密文件" + in.getAbsolutePath()
					+ "不存在");
		}

		if (!in.canRead()) {
			DsmLogger.log(Level.SEVERE, "参数错误, 解密文件" + in.getAbsolutePath()
					+ "不可读");
			throw new DrmException("参数错误, 解密文件" + in.getAbsolutePath() + "不可读");
		}

		if (!in.canWrite()) {
			DsmLogger.log(Level.SEVERE, "参数错误, 解密文件" + in.getAbsolutePath()
					+ "不可写");
			throw new DrmException("参数错误, 解密文件" + in.getAbsolutePath() + "不可写");
		}

		// Mirrors encrytFile: decrypts into a uniquely named sibling file and copies it back.
		String tmp = UUID.randomUUID().toString().replace("-", "");
		File tmpFile = new File(in.getParentFile(), tmp + "dec.tmp");
		InputStream iis = null;
		OutputStream oos = null;
		try {
			iis = new FileInputStream(in);
			oos = new FileOutputStream(tmpFile);
			long aa = decrypt(iis, oos, publicKey);
			// The decrypted body replaces the file, so the header is dropped and the file is left
			// as plain content.
			FileUtils.copyFile(tmpFile, in);
			return aa;
		} catch (IOException e) {
			DsmLogger.log(Level.SEVERE, "IOException", e);
			throw new DrmException(e);
		} finally {
			IOUtils.closeQuietly(iis);
			IOUtils.closeQuietly(oos);
			// Deletes the temp file on both success and failure.
			FileUtils.deleteQuietly(tmpFile);
		}
	}

}
