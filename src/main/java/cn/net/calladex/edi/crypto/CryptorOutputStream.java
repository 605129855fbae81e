package cn.net.calladex.edi.crypto;

import java.io.OutputStream;

/**
 * 加解密输出流的基类
 */
public abstract class CryptorOutputStream extends OutputStream {
}
