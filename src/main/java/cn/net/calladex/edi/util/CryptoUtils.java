/*
 * Turns a UUID string into a 16-byte key and runs whole-buffer encryption or streamed decryption
 * through CodeDecoder. Both directions use a ByteCache to split data into a 16-byte-aligned part,
 * handled as full cipher blocks, and a final remainder under 16 bytes, handled by the tail XOR.
 * Ciphertext therefore keeps the plaintext length, and block boundaries match between encrypt and
 * decrypt. Results are collected in an in-memory ByteArrayOutputStream and returned as one array.
 */
package cn.net.calladex.edi.util;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.util.UUID;

/**
 * 加解密工具
 * 
 */
public abstract class CryptoUtils {

	/**
	 * 每次读取的缓冲大小
	 */
	public static int MAX_IO_BUFFER_SIZE = 1024;

	/**
	 * block size for encryption
	 */
	public static final int ENC_BLOCK_SIZE = 16;


	/**
	 * utils to convert string to byte[], 兼容.NET UUID类的字节顺序
	 * 
	 */
	public static byte[] UUID2bytes(String uuid) {
		if (uuid == null || "".equals(uuid))
			return null;

		byte[] newBytes = new byte[16];
		UUID u = UUID.fromString(uuid);

		long msb = u.getMostSignificantBits();
		long lsb = u.getLeastSignificantBits();

		byte[] msbBytes = long2bytes(msb);
		byte[] lsbBytes = long2bytes(lsb);
		byte[] firstBytes = new byte[4];
		byte[] secondtBytes = new byte[2];
		byte[] thirdBytes = new byte[2];
		System.arraycopy(msbBytes, 0, firstBytes, 0, firstBytes.length);
		// Example: 00112233-4455-6677-8899-aabbccddeeff becomes 33 22 11 00 55 44 77 66 then 88 99
		// aa bb cc dd ee ff; the first three groups are byte-reversed and the last eight bytes
		// stay in order.
		System.arraycopy(reverseByteArray(firstBytes), 0, newBytes, 0, firstBytes.length);
		System.arraycopy(msbBytes, firstBytes.length, secondtBytes, 0, secondtBytes.length);
		byte[] secondtBytesReverse = reverseByteArray(secondtBytes);
		System.arraycopy(secondtBytesReverse, 0, newBytes, 4, secondtBytesReverse.length);
		System.arraycopy(msbBytes, firstBytes.length + secondtBytes.length, thirdBytes, 0, thirdBytes.length);
		byte[] thirdBytesReverse = reverseByteArray(thirdBytes);
		System.arraycopy(thirdBytesReverse, 0, newBytes, 6, thirdBytes.length);
		System.arraycopy(lsbBytes, 0, newBytes, 8, 8);
		return newBytes;
	}


	public static byte[] decrypt(InputStream in,String uuid,byte alg)
	throws InvalidKeyException, IOException {
		return decrypt(in,UUID2bytes(uuid),alg);
	}

	/**
	 * 对数据做加密处理
	 */
	public static byte[] encrypt(byte[] data, String uuid, byte alg) 
	throws InvalidKeyException, IOException {
		return encrypt(data, UUID2bytes(uuid), alg);
	}

	/**
	 * 反转字节数组顺序
	 * 
	 */
	public static byte[] reverseByteArray(byte[] src) {
		// Reverses in place and returns the same array, so the argument is changed too; null and
		// empty arrays pass through.
		if (src != null && src.length > 0) {
			byte b;
			for (int i = 0; i < src.length / 2; i++) {
				b = src[i];
				src[i] = src[src.length - i - 1];
				src[src.length - i - 1] = b;
			}
		}
		return src;
	}

	/**
	 * 解密
	 */
	public static byte[] decrypt(InputStream in,byte[] key,byte alg)
	throws InvalidKeyException, IOException {

		ByteCache cache = new ByteCache();
		byte[] data;
		ByteArrayOutputStream out = null;
		int lastRead;
		try {
			out = new ByteArrayOutputStream();
			while (true) {
				data = new byte[MAX_IO_BUFFER_SIZE];
				lastRead = in.read(data);
				// A read may end mid-block; getBytesBySize passes on only the largest multiple of
				// 16 held so far and keeps the rest. Example: reads of 20 then 12 bytes decrypt
				// 16, keep 4, then decrypt 16.
				if (lastRead != -1) {
					cache.addBytes(data, lastRead);
					data = cache.getBytesBySize(ENC_BLOCK_SIZE);

					if (data != null) {
						// decrypting by buffed MAX_IO_BUFFER_SIZE=1024
						CodeDecoder.decryptByteArraySimple(data, key, alg);

						// store the data decrypted so far.
						out.write(data);
					}
				} else {
					// At end of stream fewer than 16 bytes can remain, and they go through the
					// tail XOR, as encrypt treated them.
					data = cache.getOtherBytes();
					if (data != null) {
						CodeDecoder.decryptByteArraySimple(data, key, alg);
						out.write(data);
					}
					break;
				}
			}
		} finally {
			IOUtils.closeQuietly(out);
		}

		// toByteArray still works after close, since closing a ByteArrayOutputStream leaves its
		// contents intact.
		return out.toByteArray();
	}

	public static byte[] encrypt(byte[] data, byte[] key, byte alg) 
	throws InvalidKeyException, IOException {
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			ByteCache cache = new ByteCache();
			// data must not be null. It is held by reference: when its length is a non-zero
			// multiple of 16, the chunk handed back is data itself, so the caller's array is
			// overwritten with ciphertext.
			cache.addBytes(data);
			byte[] d;
			while (true) {
				// The first pass takes the aligned part; the next finds under 16 bytes, gets null
				// and drains the rest. Example: 1030 bytes give 1024 block-encrypted bytes, then 6
				// tail bytes.
				d = cache.getBytesBySize(ENC_BLOCK_SIZE);
				if (d != null) {

					CodeDecoder.encryptByteArraySimple(d, key, alg);

					out.write(d);
				} else {
					d = cache.getOtherBytes();
					if (d != null) {
						CodeDecoder.encryptByteArraySimple(d, key, alg);
						out.write(d);
					}
					break;
				}
			}
		} finally {
			out.flush();
			out.close();
		}

		return out .toByteArray();
	}

	public static byte[] long2bytes(long num) {
		byte[] byteNum = new byte[8];
		// Big-endian: the most significant byte lands at index 0.
		byteNum[7] = (byte) (num & 0xFF);
		byteNum[6] = (byte) ((num >> 8) & 0xFF);
		byteNum[5] = (byte) ((num >> 16) & 0xFF);
		byteNum[4] = (byte) ((num >> 24) & 0xFF);

		byteNum[3] = (byte) ((num >> 32) & 0xFF);
		byteNum[2] = (byte) ((num >> 40) & 0xFF);
		byteNum[1] = (byte) ((num >> 48) & 0xFF);
		byteNum[0] = (byte) ((num >> 56) & 0xFF);

		return byteNum;
	}

	
}
