/*
 * Abstract base that builds the 256-byte file header: 16 clear random-key bytes, then 240 bytes of
 * fields ending in a checksum, encrypted with a key derived from that random key. The constructor
 * draws bRndKey and derives bHeadKey once, so all headers from one instance share them.
 * getHeaderData fills the common fields and asks the subclass hooks getFormatType and getExtInfo
 * for byte 117 and the extension region 118..223; getHeader then checksums, encrypts and packs the
 * result.
 */
package cn.net.calladex.edi.header.builder;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.FileHeadBuilder;
import cn.net.calladex.edi.header.Frontier;
import cn.net.calladex.edi.util.CodeDecoder;
import cn.net.calladex.edi.util.DrmUUID;
import cn.net.calladex.edi.util.RadixUtils;
import java.util.UUID;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

import org.apache.commons.compress.utils.CharsetNames;

/**
 * 文件头构建
 *
 */
public abstract class DrmFileHead implements FileHeadBuilder {
	/** 部门*/
	public int departmentId;
	/** 密级*/
	public int secretLevelId;
	/** 作者*/
	public String  authorId;
	/** 随机秘钥*/
	public byte[]  bRndKey = new byte[16];
	/**
	 * Replaced in the constructor by the key derived from bRndKey; it encrypts header bytes
	 * 16..255.
	 */
	public byte[]  bHeadKey = new byte[16];

	/**
	 * 返回文件类型描述
	 * @return
	 */
	public abstract byte getFormatType();
	/**
	 * 返回扩展的文件头部 106位，供子类的个性化实现。
	 * @return
	 * @throws DrmException
	 */
	public abstract byte[] getExtInfo() throws DrmException;

	/**
	 * @param authorId  作者名
	 * @param departmentId 部门
	 * @param secretLevelId 密级
	 */
	public DrmFileHead(final String authorId, final int departmentId,
			final int secretLevelId) {
		super();

		this.authorId = authorId;
		this.departmentId = departmentId;
		this.secretLevelId = secretLevelId;

		/* 生成随机密钥*/
		final SecureRandom random = new SecureRandom();
		random.nextBytes(bRndKey);
		bHeadKey = generateHeaderKey(bRndKey);
	}

	/**
	 * 生成文件头秘钥,用于从文件头部对秘药的加密
	 * 
	 * @param bRndKey
	 * @return
	 */
	public static byte[] generateHeaderKey(final byte[] bRndKey) {
		// XORs the first 16 bytes with the constant; because bRndKey sits in clear at the header's
		// start, the same XOR on those bytes rebuilds bHeadKey.
		final byte[] bHeadKey = new byte[16];

		for (int i = 0; i < 16; i++) {
			bHeadKey[i] = (byte) (bRndKey[i] ^ Frontier.FRONTIER_ENCRYPTION_CONST[i]);
		}
		return bHeadKey;
	}

	/* 头部信息的简易校验生成 */
	public static int generatorHeaderCheckNum(final byte[] data) {
		// Weights each unsigned byte by its index plus 3 and skips the last 4 bytes, the checksum
		// slot; e.g. {1,2,0,0,0,0} gives 3*1+4*2 = 11.
		int generateNum = 0;
		for (int i = 0; i < (data.length - 4); i++) {
			generateNum += (i + 3) * (data[i] & 0xff);
		}
		return generateNum;
	}

	/* 密钥对应的简易的校验生成 */
	public static int generatorKeyCheckNum(final byte[] bkey) {
		// Same weighting over the whole key, e.g. {0xFF} gives 765; bKey must not be null.
		int generateNum = 0;
		for (int i = 0; i < bkey.length; i++) {
			generateNum += (i + 3) * (bkey[i] & 0xff);
		}
		return generateNum;
	}
	/**
	 * 获取文件头内容信息
	 * 
	 * @param fileId
	 * @param bKey
	 * @param destType
	 * @return
	 * @throws DrmException
	 */
	private byte[] getHeaderData(byte[] fileId, byte[] bKey, byte destType) throws DrmException {
		// Offsets: mark 0..15, file id 16..31, reserved 32..47, department 48..51, level 52,
		// author 53..116, format 117, extension 118..223, tail from 0xE0.
		final byte[] headData = new byte[Frontier.HEADER_DATA_SIZE];
		int nPos = 0;

		// 厂商标识信息
		System.arraycopy(Frontier.FRONTIER_ENCRYPT_FILE_MARK, 0, headData, nPos, Frontier.FRONTIER_ENCRYPT_FILE_MARK.length);
		nPos += Frontier.FRONTIER_ENCRYPT_FILE_MARK.length;

		// 文件标识ID
		if(fileId == null) {
			// A random id is drawn on each call when none is given; a supplied fileId needs at
			// least 16 bytes.
			fileId = DrmUUID.UUID2bytes(UUID.randomUUID().toString());
		}
		System.arraycopy(fileId, 0, headData, nPos, 16);
		nPos += 16;
		// 保留区域
		nPos += 16;

		// 部门
		byte[] bBts = RadixUtils.int2bytes(departmentId);
		RadixUtils.reverseByteArray(bBts);
		System.arraycopy(bBts, 0, headData, nPos, 4);
		nPos += 4;

		// 密级信息
		System.arraycopy(new byte[] { (byte) (secretLevelId % 0x7FFFFFFF) }, 0, headData, nPos, 1);
		nPos += 1;

		//作者
		byte[] author = new byte[64];
		this.authorId =this.authorId == null ? "" : this.authorId;
		try {
			// Stored as GBK cut to 64 bytes; an unsupported encoding leaves the field zero.
			byte[] utf8 = new String(authorId.getBytes(CharsetNames.UTF_8), CharsetNames.UTF_8).getBytes("GBK");
			System.arraycopy(utf8, 0, author, 0, (utf8.length<64? utf8.length: 64));
		} catch (UnsupportedEncodingException e) {
			
		}
		System.arraycopy(author, 0, headData, nPos, 64);
		nPos += 64;

		// 文件格式类型
		System.arraycopy(new byte[] { getFormatType() }, 0, headData, nPos, 1);
		nPos += 1;
		//拓展信息
		byte[] extinfo = getExtInfo();
		if(extinfo != null) {
			// Extension data must be at most 106 bytes or it runs into the tail at 0xE0; null
			// leaves the region zero.
			System.arraycopy(extinfo, 0, headData, nPos, extinfo.length);
		}
		nPos = 0xE0;
		bBts = RadixUtils.int2bytes(KEY_DIGEST_SUPPORT_MASK);
		RadixUtils.reverseByteArray(bBts);
		System.arraycopy(bBts, 0, headData, nPos, 4);
		nPos += 4;

		// 秘钥校验和
		bBts = RadixUtils.int2bytes(generatorKeyCheckNum(bKey));
		RadixUtils.reverseByteArray(bBts);
		System.arraycopy(bBts, 0, headData, nPos, 4);
		nPos += 4;

		// 文件目标类型 -- ext 信息
		System.arraycopy(new byte[] { destType }, 0, headData, nPos, 1);
		nPos += 1;

		// 扩展信息

		System.arraycopy(new byte[] { 0 }, 0, headData, nPos, 1);
		nPos += 1;
		// 扩展信息
		System.arraycopy(new byte[] { 2 }, 0, headData, nPos, 1);
		nPos += 1;
		// 扩展信息
		System.arraycopy(new byte[] { 0 }, 0, headData, nPos, 1);
		nPos += 1;

		// Bytes 236..239 stay zero here, for the checksum getHeader writes.
		return headData;
	}
	
	/* 返回对应的密文文件头信息 */
	public byte[] getHeader(byte[] bKey, byte destType) throws InvalidKeyException, DrmException {
		return getHeader(null, bKey, destType);
	}
	
	/* 返回对应的密文文件头信息 */
	public byte[] getHeader(byte[] fileId, byte[] bKey, byte destType) throws InvalidKeyException, DrmException {
		final byte[] headData = new byte[Frontier.HEADER_SIZE];

		// 明文随机密钥
		System.arraycopy(bRndKey, 0, headData, 0, 16);

		// 文件内容信息
		final byte[] FileHead = getHeaderData(fileId, bKey, destType);
		System.arraycopy(FileHead, 0, headData, 16, 240);


		// 内容的校验生成
		byte[] bBts = RadixUtils.int2bytes(DrmFileHead.generatorHeaderCheckNum(headData));
		RadixUtils.reverseByteArray(bBts);
		System.arraycopy(bBts, 0, FileHead, Frontier.HEADER_DATA_SIZE - 4,4);
		// 以文件头密钥进行文件加密
		CodeDecoder.encryptByteArraySimple(FileHead, bHeadKey, (byte) 0);
		System.arraycopy(FileHead, 0, headData, 16, Frontier.HEADER_DATA_SIZE);
		return headData;
	}
	
	/* 返回文件头秘钥 16位 */
	public byte[] getHeaderKey() {
		return bHeadKey;
	}

	@Override
	public String toString() {
		return "DrmFileHead [departmentId=" + departmentId + ", secretLevelId="
				+ secretLevelId + ", authorId=" + authorId + "]";
	}

}
