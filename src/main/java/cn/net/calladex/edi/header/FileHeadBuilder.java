package cn.net.calladex.edi.header;

import cn.net.calladex.edi.exception.DrmException;

import java.security.InvalidKeyException;

/**
 * 文件头构建
 * 
 */
public interface FileHeadBuilder {	
	/** 版本信息*/
	public static final short MAJOR_VERSION					= 2;
	public static final short MINOR_VERSION					= 0;
	/** 强化文件支持的标记 */
	public static final int KEY_DIGEST_SUPPORT_MASK         = 0x5ABCB520;
	/**
	 * 返回对应的密文文件头信息
	 * 
	 * @param bKey
	 * @param destType
	 * @return
	 * @throws InvalidKeyException
	 * @throws DrmException
	 */
	byte[] getHeader(byte[] bKey, byte destType) throws InvalidKeyException, DrmException;
	/**
	 * 返回对应的密文文件头信息(单个用户的授权文件)
	 * @param fileId
	 * @param bKey
	 * @param destType
	 * @return
	 * @throws InvalidKeyException
	 * @throws DrmException
	 */
	byte[] getHeader(byte[] fileId, byte[] bKey, byte destType) throws InvalidKeyException, DrmException;
	
	/**
	 * 返回文件头秘钥 16位
	 * @return
	 */
	byte[]  getHeaderKey();
}
