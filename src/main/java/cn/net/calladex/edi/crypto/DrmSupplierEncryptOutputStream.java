/*
 * Re-encrypts a stream for suppliers into a fresh SupplierFileHead header followed by a body
 * encrypted with a bodyKey derived from that header and key. The header depends on the input, so
 * the first 256 bytes are cached and inspected. If they are an encrypted file's header, its
 * author, department, secret level and any authorization are carried over, the old header is
 * dropped, and the body is decrypted with originalBodyKey before re-encryption. Otherwise the
 * input is treated as plain and gets a header from ownerId and the constructor's settings. Bodies
 * move in MAX_IO_BUFFER_SIZE pieces, and flush or close handles the last one.
 */
package cn.net.calladex.edi.crypto;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.builder.DrmFileHead;
import cn.net.calladex.edi.header.builder.SupplierFileHead;
import cn.net.calladex.edi.header.reader.AuthFileInfo;
import cn.net.calladex.edi.header.reader.DrmFileHeadReader;
import cn.net.calladex.edi.header.reader.DrmFileInfo;
import cn.net.calladex.edi.util.ByteCache;
import cn.net.calladex.edi.util.CodeDecoder;
import cn.net.calladex.edi.util.DrmFileUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class DrmSupplierEncryptOutputStream extends CryptorOutputStream {
	public static int MAX_IO_BUFFER_SIZE = 1024;

	public static final int UNKNOWN = 0;
	public static final int PLAIN = 1;
	public static final int ENCRYPT = 2;

	public final OutputStream out;

	/**
	 * Used to build the new header and to derive both body keys, the old one from the incoming
	 * header key.
	 */
	public final byte[] key;
	public final byte algorithm;
	public final String ownerId;
	public final int secretLevelId;
	public final String[] supplierId;
	public final int permission;
	public final Date startTime;
	public final Date endTime;
	public final boolean supportScreenWaterMark;
	public final boolean supportPrintWaterMark;
	public final int openLimit;
	/**
	 * Null until the header is built, either once 256 bytes arrive or in flush.
	 */
	public byte[] bodyKey;

	public int currentStatus = UNKNOWN;
	public ByteCache byteCache = new ByteCache();
	public boolean closed;
	public long total = 0;
	/**
	 * Set only when the input is encrypted; it undoes the original body encryption before
	 * re-encryption.
	 */
	public byte[] originalBodyKey;

	/**
	 * Only stores settings; nothing is derived or written here, so header or key failures surface
	 * later as IOException from write or flush.
	 */
	public DrmSupplierEncryptOutputStream(OutputStream out, byte[] key, byte algorithm, String ownerId,
			int secretLevelId, String[] supplierId, int permission, Date startTime, Date endTime,
			boolean supportScreenWaterMark, boolean supportPrintWaterMark, int openLimit) throws DrmException {
		this.out = out;
		this.key = key;
		this.algorithm = algorithm;
		this.ownerId = ownerId;
		this.secretLevelId = secretLevelId;
		this.supplierId = supplierId;
		this.permission = permission;
		this.startTime = startTime;
		this.endTime = endTime;
		this.supportScreenWaterMark = supportScreenWaterMark;
		this.supportPrintWaterMark = supportPrintWaterMark;
		this.openLimit = openLimit;
	}

	public void close() throws IOException {
		if (!this.closed) {
			try {
				flush();
			} finally {
				this.out.close();
			}
			this.closed = true;
		}
	}

	public void flush() throws IOException {
		byte[] data = this.byteCache.getOtherBytes();
		if (data != null) {
			try {
				switch (this.currentStatus) {
				case UNKNOWN: {
					// fewer than 256 bytes were written, so the content is plain
					DrmFileHead head = new SupplierFileHead(ownerId, 0, secretLevelId, false, null, 0, null, null,
							false, false, supplierId, permission, startTime, endTime, supportScreenWaterMark,
							supportPrintWaterMark, openLimit);
					// The header and bodyKey are built here because write never reached 256 bytes.
					byte[] fileHeadData = head.getHeader(null, key, algorithm);
					this.bodyKey = DrmFileUtils.generateBodyKey(head.getHeaderKey(), key);
					this.currentStatus = PLAIN;
					this.out.write(fileHeadData, 0, 256);
					CodeDecoder.encryptByteArraySimple(data, this.bodyKey, this.algorithm);
					this.out.write(data, 0, data.length);
					break;
				}
				// Tail of an encrypted input: decrypt with the original key, then encrypt with the
				// new one.
				case ENCRYPT:
					CodeDecoder.decryptByteArraySimple(data, originalBodyKey, algorithm);
					CodeDecoder.encryptByteArraySimple(data, this.bodyKey, this.algorithm);
					this.out.write(data, 0, data.length);
					break;
				case PLAIN:
					CodeDecoder.encryptByteArraySimple(data, this.bodyKey, this.algorithm);
					this.out.write(data, 0, data.length);
					break;
				}
			} catch (Exception e) {
				throw new IOException("encrypt data error.", e);
			}
		}
		out.flush();
	}

	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	public void write(int b) throws IOException {
		byte[] buf = new byte[1];
		buf[0] = (byte) (b & 0xff);
		write(buf, 0, 1);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		this.total += len;
		try {
			switch (this.currentStatus) {
			case UNKNOWN: {
				if ((this.byteCache.length() + len) < 256) {
					this.byteCache.addBytes(b, off, len);
				} else {
					int length = 256 - this.byteCache.length();
					int remainLength = len - length;
					this.byteCache.addBytes(b, off, length);
					byte[] cachedata = this.byteCache.getBytesBySize(256);
					DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(cachedata);
					DrmFileHead builder = null;
					if (fileHeadReader.isEncryptFile()) {
						this.currentStatus = ENCRYPT;
						// Derive the original body key before the incoming header is discarded;
						// that header is not put back in the cache, so it never reaches out.
						originalBodyKey = DrmFileUtils.generateBodyKey(fileHeadReader.getHeaderKey(), key);
						DrmFileInfo fileInfo = fileHeadReader.readFileInfo();
						// An existing authorization block is copied into the new header with flag
						// true; without one, those slots get null, 0 and false.
						if (fileInfo.getDrmExtInfo() instanceof AuthFileInfo) {
							AuthFileInfo authFileInfo = (AuthFileInfo) fileInfo.getDrmExtInfo();
							builder = new SupplierFileHead(fileInfo.getAuthorId(), fileInfo.getDepartmentId(),
									fileInfo.getSecretLevelId(), true, authFileInfo.getAuthUserId(),
									authFileInfo.getPermission(), authFileInfo.getStartTime(), authFileInfo.getEndTime(),
									authFileInfo.getSupportScreenWaterMark() == 1,
									authFileInfo.getSupportPrintWaterMark() == 1, supplierId, permission, startTime,
									endTime, supportScreenWaterMark, supportPrintWaterMark, openLimit);
						} else {
							builder = new SupplierFileHead(fileInfo.getAuthorId(), fileInfo.getDepartmentId(),
									fileInfo.getSecretLevelId(), false, null, 0, null, null, false, false, supplierId,
									permission, startTime, endTime, supportScreenWaterMark, supportPrintWaterMark,
									openLimit);
						}
					} else {
						this.currentStatus = PLAIN;
						builder = new SupplierFileHead(ownerId, 0, secretLevelId, false, null, 0, null, null, false,
								false, supplierId, permission, startTime, endTime, supportScreenWaterMark,
								supportPrintWaterMark, openLimit);
						// For plain input the sniffed bytes are content and return to the cache.
						this.byteCache.addBytes(cachedata);
					}
					// Both branches share this step, so the new header is written before any body
					// byte.
					byte[] fileHeadData = builder.getHeader(null, key, algorithm);
					this.bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), key);
					this.out.write(fileHeadData, 0, 256);
					// E.g. a first write of 300 bytes to an empty cache gives length 256 and
					// remainLength 44; total drops by 44 because the recursive call, now in
					// ENCRYPT or PLAIN, adds it back and caches those bytes until a full piece is
					// ready.
					if (remainLength > 0) {
						this.total -= remainLength;
						write(b, off + length, remainLength);
					}
				}
				break;
			}
			case ENCRYPT: {
				this.byteCache.addBytes(b, off, len);
				// Each full piece is decrypted with the old key and encrypted with the new one;
				// the tail waits for flush.
				while (this.byteCache.length() >= MAX_IO_BUFFER_SIZE) {
					byte[] buf = this.byteCache.getBytesBySize(MAX_IO_BUFFER_SIZE);
					CodeDecoder.decryptByteArraySimple(buf, originalBodyKey, algorithm);
					CodeDecoder.encryptByteArraySimple(buf, this.bodyKey, this.algorithm);
					this.out.write(buf);
				}
				break;

			}
			case PLAIN: {
				this.byteCache.addBytes(b, off, len);
				while (this.byteCache.length() >= MAX_IO_BUFFER_SIZE) {
					byte[] buf = this.byteCache.getBytesBySize(MAX_IO_BUFFER_SIZE);
					CodeDecoder.encryptByteArraySimple(buf, this.bodyKey, this.algorithm);
					this.out.write(buf);
				}
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("encrypt data error.", e);
		}
	}
}
