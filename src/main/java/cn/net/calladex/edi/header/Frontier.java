package cn.net.calladex.edi.header;

/**
 * 文件头的一些常量
 * 
 */
public interface Frontier {

	/** SN the Encrypted Const */
	static final byte[] FRONTIER_ENCRYPTION_CONST = { (byte) 0xeb, (byte) 0x90,
		(byte) 0x9a, (byte) 0xbc, (byte) 0x05, (byte) 0x2c, (byte) 0x55,
		(byte) 0xaa, (byte) 0xcd, (byte) 0x17, (byte) 0x64, (byte) 0x3f,
		(byte) 0x86, (byte) 0xe1, (byte) 0x0f, (byte) 0xe3 };
	/** File Head byte in front of Encypted Files */
	static final byte[] FRONTIER_ENCRYPT_FILE_MARK = { (byte) 0x00, (byte) 0x01,
		(byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x05, (byte) 0x06,
		(byte) 0x07, (byte) 0x08, (byte) 0x09, (byte) 0x10, (byte) 0x11,
		(byte) 0x12, (byte) 0x13, (byte) 0x14, (byte) 0x15 };
	/** 文件头总长度 **/
	final static int HEADER_SIZE            = 256;
	/** 文件头内容部分的长度*/
	final static int HEADER_DATA_SIZE       = 240;
	/** 文件头内容部分用作扩展信息的区域的大小*/
	final static int HEADER_DATA_EXT_SIZE   = 106;
	/** 用户文件 */
	final static byte FT_ONLINE             = 0x00;
	/** 离线文件*/
	final static byte FT_OFFLINE            = 0x01;
	/** 下载授权文件 */
	final static byte FT_DOWNLOAD           = 0x02;
	/** 水印授权文件 */
	final static byte FT_WATERMARK          = 0x0B;
	/** 供应商文件*/
	final static byte FT_SUPPLIER           = 0x0E;
	/** 移动批量文件*/
	final static byte FT_MB	                = 0x0F;
}
