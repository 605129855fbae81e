package cn.net.calladex.edi.util;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SMS4（SM4）分组加解密，输入长度必须是16的整数倍
 */
public class SMS4 {

	public static final int ENCRYPT = 1;
	public static final int DECRYPT = 0;
	public static final int ROUND = 32;
	private static final int BLOCK = 16;

	/**
	 * @param in    输入
	 * @param inLen 输入长度（16的整数倍）
	 * @param key   16字节密钥
	 * @param out   输出
	 * @param mode  1 加密，0 解密
	 * @return 处理的字节数，输入长度不合法时返回 -1
	 */
	public int sms4(byte[] in, int inLen, byte[] key, byte[] out, int mode) {
		if (inLen % BLOCK != 0) {
			return -1;
		}
		SM4Engine engine = new SM4Engine();
		engine.init(mode == ENCRYPT, new KeyParameter(key, 0, BLOCK));
		for (int point = 0; point < inLen; point += BLOCK) {
			engine.processBlock(in, point, out, point);
		}
		return inLen;
	}
}
