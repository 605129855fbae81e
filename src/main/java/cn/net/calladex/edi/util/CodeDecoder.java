/*
 * Encrypts or decrypts a byte array in place, 16 bytes at a time, with Rijndael when alg is 0 and
 * SMS4 when alg is 1. Full 16-byte blocks go through the block cipher; a trailing run shorter than
 * 16 bytes, or a whole array shorter than 16 bytes, is instead XORed with TAIL_ENCRYPTOR, so the
 * array keeps its length. Both directions walk the array with the same offsets, so data must be
 * cut at the same block boundaries on each side for decryption to undo encryption.
 */
package cn.net.calladex.edi.util;

import java.security.InvalidKeyException;

/**
 * 解码器，进行字节数组的分块加解密操作
 */
public class CodeDecoder {

	public final static int BLOCK_LEN = 16;

	/**
	 * 字节数组尾部加密使用的值（占位值）
	 */
	public static byte[] TAIL_ENCRYPTOR = new byte[16];

	/**
	 * 尾部的简单解密 
	 */
	public static byte[] decTailBlockSimple(byte[] enBytes, Object key, int paddingLen) {

		byte[] from = new byte[paddingLen];
		for (int i = 0; i < paddingLen; i++) {
			
			// XOR with the same array is its own inverse, which is why the encrypt and decrypt
			// tail functions share this body.
			from[i] = (byte) (enBytes[i] ^ TAIL_ENCRYPTOR[i]);			
		}

		return from;
	}
	
	/**
	 * 就地解密字节数组
	 * 
	 */
	
	public static void decryptByteArraySimple(byte[] data,byte[] key,byte alg) throws InvalidKeyException {

		byte[] planByte = new byte[BLOCK_LEN * 2];		
		int len = data.length;

		// Built even when SMS4 is chosen; the SMS4 path takes the raw key bytes instead.
		Object keyObj=Rijndael_Algorithm.makeKey(key);

		/**
		 * 小于一个完整密码块长度的填充
		 */		
		if (len <BLOCK_LEN) {
			byte[] tempBytes = decTailBlockSimple(data,keyObj , len);

			System.arraycopy(tempBytes, 0, data, 0, len);
			return ;
		}
		SMS4 sms4 = null;
		if (alg == 1)
			 sms4 = new SMS4();
		 int offset = 0;
		 int l = len;
		// Trace for 40 bytes: blocks at offsets 0 and 16 go through the cipher, then len is 8 at
		// offset 32 and those 8 bytes take the XOR branch. A 32-byte array has no tail, because at
		// len 16 the last pass still handles a full block.
		while (len > 0) {
			
			int i;
			if (len > BLOCK_LEN) {
				i = BLOCK_LEN;
			} else {
				i = len;
			}


			byte[] result=null;
			// Only a final run of 1 to 15 bytes reaches this branch; l, the original length, is at
			// least 16 here because shorter arrays returned above.
			if(l>BLOCK_LEN-1&&len>0&&len<BLOCK_LEN){
				System.arraycopy(data, offset, planByte, 0, len);
				byte[] tempBytes = decTailBlockSimple(planByte, keyObj,len);
				System.arraycopy(tempBytes, 0, data,offset, len);			
				len = len -i;
				offset += i;
				continue;
			}else{
				System.arraycopy(data, offset, planByte, 0, BLOCK_LEN);			
			}
			
			if (alg == 0) {
				result = Rijndael_Algorithm.blockDecrypt(planByte, 0, keyObj);
			} else {//SM4 input length MUST be (16 * n) !!
				// SMS4 writes its output into result instead of returning it; the last argument
				// selects the direction.
				result = new byte[BLOCK_LEN];
				sms4.sms4(planByte, BLOCK_LEN, key, result, 0);//0 : DEC
			}
			System.arraycopy(result, 0, data, offset, BLOCK_LEN);

			len = len -i;
			offset += i;

		}

		

	}
	
	
	
	
	public static byte[] encTailBlockSimple(byte[] enBytes, Object key, int paddingLen) {

		byte[] from = new byte[paddingLen];
		for (int i = 0; i < paddingLen; i++) {
			
			from[i] = (byte) (enBytes[i] ^ TAIL_ENCRYPTOR[i]);			
		}

		return from;
	}
	
	/**
	 * 就地加密字节数组
	 * 
	 */
	
	public static void encryptByteArraySimple(byte[] data,byte[] key ,byte alg) throws InvalidKeyException {

		byte[] planByte = new byte[BLOCK_LEN * 2];		
		int len = data.length;

		Object keyObj=Rijndael_Algorithm.makeKey(key);

		/**
		 * 小于一个完整密码块长度的填充
		 */		
		if (len <BLOCK_LEN) {
			byte[] tempBytes = encTailBlockSimple(data,keyObj , len);

			System.arraycopy(tempBytes, 0, data, 0, len);
			return ;
		}
		SMS4 sms4 = null;
		if (alg == 1)
			 sms4 = new SMS4();
		 int offset = 0;
		 int l = len;
		while (len > 0) {
			
			int i;
			if (len > BLOCK_LEN) {
				i = BLOCK_LEN;
			} else {
				i = len;
			}


			byte[] result=null;
			if(l>BLOCK_LEN-1&&len>0&&len<BLOCK_LEN){
				System.arraycopy(data, offset, planByte, 0, len);
				byte[] tempBytes = encTailBlockSimple(planByte, keyObj,len);
				System.arraycopy(tempBytes, 0, data,offset, len);			
				len = len -i;
				offset += i;
				continue;
			}else{
				System.arraycopy(data, offset, planByte, 0, BLOCK_LEN);			
			}
			
			if (alg != 1) {
				result = Rijndael_Algorithm.blockEncrypt(planByte, 0, keyObj);
			} else {//SM4 input length MUST be (16 * n) !!
				result = new byte[BLOCK_LEN];
				sms4.sms4(planByte, BLOCK_LEN, key, result, 1);//1 : ENC
			}
			System.arraycopy(result, 0, data, offset, BLOCK_LEN);

			len = len -i;
			offset += i;

		}

		

	}
	
	
	// 辅助函数，打印字节流，调试用

	public static void printBytes(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			System.out.print(b[i]);
			System.out.print(',');
		}
	}

}
