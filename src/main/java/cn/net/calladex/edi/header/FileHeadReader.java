package cn.net.calladex.edi.header;

import cn.net.calladex.edi.header.reader.DrmFileInfo;

/**
 * 获取指定文件的文件头信息类
 *
 */
public interface FileHeadReader {
	 /**
	 * 判断文件是否为加密文件
	 * 
	 * @return
	 */
	public boolean isEncryptFile();
	
	/**
	 * 获取经过解密后的文件头部信息
	 * 
	 * @return
	 */
	public byte[] getDecryptHeadData();
	
	/**
	 * 获取文件头秘钥
	 * 
	 * @return
	 */
	public byte[] getHeaderKey();
	
	/**
	 * 获取文件头信息类
	 * @return
	 */
	public DrmFileInfo readFileInfo();
}
