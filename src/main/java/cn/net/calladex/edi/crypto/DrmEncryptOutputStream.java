/*
 * Encrypts a byte stream into a 256-byte header followed by a body encrypted with bodyKey;
 * whichever constructor runs fixes both the header and bodyKey. The first 256 bytes written are
 * held in byteCache and tested with DrmFileHeadReader. If they already form an encrypted file's
 * header, that input and everything after it are copied to out unchanged. Otherwise this
 * instance's header goes out first and the body is encrypted in MAX_IO_BUFFER_SIZE pieces. flush
 * encrypts whatever is still cached, and also writes the header when fewer than 256 bytes ever
 * arrived, so callers must flush or close to emit the last piece.
 */
package cn.net.calladex.edi.crypto;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.FileHeadBuilder;
import cn.net.calladex.edi.header.builder.AuthFileHead;
import cn.net.calladex.edi.header.builder.BasicFileHead;
import cn.net.calladex.edi.header.builder.DrmFileHead;
import cn.net.calladex.edi.header.builder.MbFileHead;
import cn.net.calladex.edi.header.builder.SupplierFileHead;
import cn.net.calladex.edi.header.builder.WatermarkHead;
import cn.net.calladex.edi.header.reader.AuthFileInfo;
import cn.net.calladex.edi.header.reader.DrmFileHeadReader;
import cn.net.calladex.edi.header.reader.DrmFileInfo;
import cn.net.calladex.edi.util.ByteCache;
import cn.net.calladex.edi.util.CodeDecoder;
import cn.net.calladex.edi.util.DrmFileUtils;
import cn.net.calladex.edi.util.DrmUUID;
import cn.net.calladex.edi.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class DrmEncryptOutputStream extends CryptorOutputStream {
	/**
	 * Size of each encrypted piece written while PLAIN; it is a mutable static, so changing it
	 * affects all instances that write afterwards.
	 */
	public static int MAX_IO_BUFFER_SIZE = 1024;

	/**
	 * The state is UNKNOWN until 256 bytes have arrived or flush writes this instance's header, then
	 * ENCRYPT (input already encrypted) or PLAIN. This class never sets it back.
	 */
	public static final int UNKNOWN = 0;
	public static final int PLAIN = 1;
	public static final int ENCRYPT = 2;

	public final OutputStream out;
	/**
	 * Header of exactly 256 bytes built by the constructor; write and flush emit its first 256
	 * bytes before any body byte.
	 */
	public final byte[] fileHeadData;
	/**
	 * Derived from the builder's header key and pubKey, which ties the body encryption to this
	 * particular header.
	 */
	public final byte[] bodyKey;
	public final byte algorithm;

	public int currentStatus = UNKNOWN;
	/**
	 * Holds up to 255 bytes while UNKNOWN, then plain bytes waiting for a full MAX_IO_BUFFER_SIZE
	 * piece; ENCRYPT writes bypass it.
	 */
	public ByteCache byteCache = new ByteCache();
	public boolean closed;
	/**
	 * Counts bytes the caller passed to write, not bytes sent to out; the recursive PLAIN write
	 * subtracts first so the remainder is not counted twice.
	 */
	public long total = 0;

	/**
	 * Basic header from author and secret level; every constructor builds its header and body key
	 * eagerly and wraps any failure in DrmException, while out receives nothing until data
	 * arrives.
	 */
	public DrmEncryptOutputStream(OutputStream out, byte[] pubKey, byte algorithm, String authorId, int secretLevelId)
			throws DrmException {
		this.out = out;
		this.algorithm = algorithm;
		FileHeadBuilder builder = new BasicFileHead(authorId, 0, secretLevelId);
		try {
			this.fileHeadData = builder.getHeader(null, pubKey, algorithm);
			bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), pubKey);
		} catch (Exception e) {
			throw new DrmException("build fileHead data error.", e);
		}
	}

	/**
	 * Adds an authorization block for one user: permission value, validity window and screen/print
	 * watermark flags.
	 */
	public DrmEncryptOutputStream(OutputStream out, byte[] pubKey, byte algorithm, String authorId, int secretLevelId,
			String authUserId, int permission, Date startTime, Date endTime, boolean supportScreenWaterMark,
			boolean supportPrintWaterMark) throws DrmException {
		this.out = out;
		this.algorithm = algorithm;
		FileHeadBuilder builder = new AuthFileHead(authorId, 0, secretLevelId, authUserId, permission, startTime,
				endTime, supportScreenWaterMark, supportPrintWaterMark);
		try {
			this.fileHeadData = builder.getHeader(null, pubKey, algorithm);
			bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), pubKey);
		} catch (Exception e) {
			throw new DrmException("build fileHead data error.", e);
		}
	}

	/**
	 * Watermark header carrying screen, print and authorization texts for one authorized user.
	 */
	public DrmEncryptOutputStream(OutputStream out, byte[] pubKey, byte algorithm, String authorId, int secretLevelId,
			String authUserId, int permission, Date createTime, String screenText, String printText, String authText)
			throws DrmException {
		this.out = out;
		this.algorithm = algorithm;
		FileHeadBuilder builder = new WatermarkHead(authorId, 0, secretLevelId, authUserId, permission, createTime,
				screenText, printText, authText);
		try {
			this.fileHeadData = builder.getHeader(null, pubKey, algorithm);
			bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), pubKey);
		} catch (Exception e) {
			throw new DrmException("build fileHead data error.", e);
		}
	}

	/**
	 * Builds a supplier header from an existing file header: author, department and secret level
	 * are kept, and the new supplier ids, permission, window, watermark flags and readCount are
	 * added.
	 */
	public DrmEncryptOutputStream(OutputStream out, byte[] pubKey, byte algorithm, byte[] fileHeadData,
			String[] authUserIds, int permission, Date startTime, Date endTime, boolean supportScreenWaterMark,
			boolean supportPrintWaterMark, int readCount) throws DrmException {
		this.out = out;
		this.algorithm = algorithm;
		// Only an exact 256-byte header is parsed; any other length fails before reading.
		if (fileHeadData.length != 256) {
			throw new DrmException("param error ,file header data length is not 256 bytes");
		}
		DrmFileHeadReader reader = null;
		DrmFileHead builder = null;
		try {
			reader = new DrmFileHeadReader(fileHeadData);
			DrmFileInfo fileInfo = reader.readFileInfo();
			// When the source header carries an authorization block, its user, permission, window
			// and watermark flags move into the new header with flag true; otherwise those slots
			// get null, 0 and false.
			if (fileInfo.getDrmExtInfo() instanceof AuthFileInfo) {
				AuthFileInfo authFileInfo = (AuthFileInfo) fileInfo.getDrmExtInfo();
				builder = new SupplierFileHead(fileInfo.getAuthorId(), fileInfo.getDepartmentId(),
						fileInfo.getSecretLevelId(), true, authFileInfo.getAuthUserId(), authFileInfo.getPermission(),
						authFileInfo.getStartTime(), authFileInfo.getEndTime(),
						authFileInfo.getSupportScreenWaterMark() == 1, authFileInfo.getSupportPrintWaterMark() == 1,
						authUserIds, permission, startTime, endTime, supportScreenWaterMark, supportPrintWaterMark,
						readCount);
			} else {
				builder = new SupplierFileHead(fileInfo.getAuthorId(), fileInfo.getDepartmentId(),
						fileInfo.getSecretLevelId(), false, null, 0, null, null, false, false, authUserIds, permission,
						startTime, endTime, supportScreenWaterMark, supportPrintWaterMark, readCount);
			}
			this.fileHeadData = builder.getHeader(null, pubKey, algorithm);
			bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), pubKey);
		} catch (Exception e) {
			throw new DrmException("build fileHead data error.", e);
		}
	}

	public DrmEncryptOutputStream(OutputStream out, byte[] pubKey, byte algorithm, String uuidStr, String authorId,
			int secretLevelId, String authorName) throws DrmException {
		this.out = out;
		this.algorithm = algorithm;
		FileHeadBuilder builder = new MbFileHead(authorId, secretLevelId, authorName);
		byte[] uuid = null;
		try {
			// A blank uuidStr leaves uuid null, so getHeader receives null instead of a parsed id.
			if (StringUtils.isNotBlank(uuidStr)) {
				uuid = DrmUUID.UUID2bytes(uuidStr);
			}
			this.fileHeadData = builder.getHeader(uuid, pubKey, algorithm);
			bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), pubKey);
		} catch (Exception e) {
			throw new DrmException("build fileHead data error.", e);
		}
	}

	/**
	 * Same as above, plus file name, length and expiry date placed in the header.
	 */
	public DrmEncryptOutputStream(OutputStream out, byte[] pubKey, byte algorithm, String uuidStr, String authorId,
			int secretLevelId, String authorName, String fileName, int fileLen, Date expireDate) throws DrmException {
		this.out = out;
		this.algorithm = algorithm;
		FileHeadBuilder builder = new MbFileHead(authorId, secretLevelId, authorName, fileName, fileLen, expireDate);
		byte[] uuid = null;
		try {
			if (StringUtils.isNotBlank(uuidStr)) {
				uuid = DrmUUID.UUID2bytes(uuidStr);
			}
			this.fileHeadData = builder.getHeader(uuid, pubKey, algorithm);
			bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), pubKey);
		} catch (Exception e) {
			throw new DrmException("build fileHead data error.", e);
		}
	}

	/**
	 * A second close does nothing. out is closed even when flush fails. closed is set only after
	 * flush and out.close succeed.
	 */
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
		// When getOtherBytes returns null, only out.flush runs and no header is written.
		byte[] data = this.byteCache.getOtherBytes();
		if (data != null) {
			try {
				switch (this.currentStatus) {
				// Fewer than 256 bytes ever arrived, so the input cannot hold a full header; write
				// this instance's header, then the short body encrypted as one piece.
				case UNKNOWN: {
					this.out.write(this.fileHeadData, 0, 256);
					this.currentStatus = PLAIN;
					CodeDecoder.encryptByteArraySimple(data, this.bodyKey, this.algorithm);
					this.out.write(data, 0, data.length);
					break;
				}
				// Pass-through mode, so cached bytes go out as they are.
				case ENCRYPT:
					this.out.write(data, 0, data.length);
					break;
				case PLAIN: {
					CodeDecoder.encryptByteArraySimple(data, this.bodyKey, this.algorithm);
					this.out.write(data, 0, data.length);
					break;
				}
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
				// Below 256 bytes in total, keep buffering, since the kind of input is not decided
				// yet.
				if ((this.byteCache.length() + len) < 256) {
					this.byteCache.addBytes(b, off, len);
				} else {
					// length tops the cache up to exactly 256; e.g. 100 cached bytes and len 300
					// give length 156 and remainLength 144.
					int length = 256 - this.byteCache.length();
					int remainLength = len - length;
					this.byteCache.addBytes(b, off, length);
					byte[] cachedata = this.byteCache.getBytesBySize(256);
					DrmFileHeadReader fileInfo = new DrmFileHeadReader(cachedata);
					// Already encrypted: forward its header and the rest of this call untouched,
					// and later writes go straight to out as well.
					if (fileInfo.isEncryptFile()) {
						this.currentStatus = ENCRYPT;
						this.out.write(cachedata, 0, 256);
						this.out.write(b, off + length, remainLength);
					} else {
						this.currentStatus = PLAIN;
						this.out.write(this.fileHeadData, 0, 256);
						// The sniffed 256 bytes are body content, so they go back into the cache
						// to be encrypted after the new header.
						this.byteCache.addBytes(cachedata);
						if (remainLength > 0) {
							// Continuing the example, total drops by 144 because the recursive
							// call adds it back; that call runs in PLAIN and leaves 400 bytes
							// cached, below 1024, so nothing more is written yet.
							this.total -= remainLength;
							write(b, off + length, remainLength);
						}
					}
				}
				break;
			}
			case ENCRYPT:
				this.out.write(b, off, len);
				break;
			case PLAIN: {
				this.byteCache.addBytes(b, off, len);
				// Emits only full pieces; a tail smaller than MAX_IO_BUFFER_SIZE waits for a later
				// write or flush.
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
