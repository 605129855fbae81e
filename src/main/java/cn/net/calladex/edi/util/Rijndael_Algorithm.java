/*
 * Runs the JCE AES cipher on one 16-byte block at a time, in ECB mode without padding. The session
 * key from makeKey is typed Object, and crypt casts it back to SecretKeySpec.
 */
package cn.net.calladex.edi.util;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rijndael（AES）单块加解密：makeKey 生成会话密钥，blockEncrypt/blockDecrypt 处理从 inOffset 起的一个16字节块
 */
public final class Rijndael_Algorithm {

	public static final int BLOCK_SIZE = 16;

	public static Object makeKey(byte[] k) throws InvalidKeyException {
		if (k == null) {
			throw new InvalidKeyException("Empty key");
		}
		// Only 16-, 24- or 32-byte keys pass; any other length throws InvalidKeyException.
		if (k.length != 16 && k.length != 24 && k.length != 32) {
			throw new InvalidKeyException("Incorrect key length");
		}
		return new SecretKeySpec(k, "AES");
	}

	public static byte[] blockEncrypt(byte[] in, int inOffset, Object sessionKey) {
		return crypt(Cipher.ENCRYPT_MODE, in, inOffset, sessionKey);
	}

	public static byte[] blockDecrypt(byte[] in, int inOffset, Object sessionKey) {
		return crypt(Cipher.DECRYPT_MODE, in, inOffset, sessionKey);
	}

	private static byte[] crypt(int mode, byte[] in, int inOffset, Object sessionKey) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			// A sessionKey not made by makeKey fails with ClassCastException, which is not
			// wrapped.
			cipher.init(mode, (SecretKeySpec) sessionKey);
			// Reads exactly 16 bytes from inOffset with a fresh Cipher on each call.
			return cipher.doFinal(in, inOffset, BLOCK_SIZE);
		} catch (GeneralSecurityException e) {
			// Checked cipher errors surface unchecked, as IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
