/*
 * Turns chunks made by a subclass into an InputStream: nextChunk must refill outBuf, set bufOff to
 * 0 and maxBuf to the number of bytes it placed, or return a negative value at the end. Reads
 * drain outBuf and call nextChunk only once it is empty.
 */
package cn.net.calladex.edi.crypto;

import java.io.IOException;
import java.io.InputStream;

public abstract class CryptoInputStream extends InputStream {

    public final InputStream in;

    public final byte[] inBuf;

    public final byte[] outBuf;

    /**
     * End of valid data in outBuf; bytes from bufOff up to here are still unread.
     */
    public int maxBuf;

    public int bufOff;

    public static final int INPUT_BUF_SIZE = 4 * 1024;

    /**
     * 创建一个加密输入流
     *
     * @param in     被加密的输入流
     * @param outBuf 输出缓存数组
     * @param inBuf  输入缓存数组
     */
    public CryptoInputStream(InputStream in, byte[] outBuf, byte[] inBuf) {
        this.in = in;
        this.outBuf = outBuf;
        this.inBuf = inBuf;
    }

    public int available() throws IOException {
        return maxBuf - bufOff;
    }

    public void close() throws IOException {
        in.close();
        bufOff = 0;
        maxBuf = 0;
    }

    public synchronized void mark(int readlimit) {
    }

    public boolean markSupported() {
        return false;
    }

    public int read() throws IOException {
        if (bufOff >= maxBuf && nextChunk() < 0)
            return -1;
        else
            return outBuf[bufOff++] & 0xff;
    }

    public synchronized void reset() throws IOException {
        throw new IOException("not support");
    }

    public long skip(long n) throws IOException {
        throw new IOException("not support");
    }

    public int read(byte b[]) throws IOException {
        return read(b, 0, b.length);
    }

    /**
     * Returns at most what is left of the current chunk, even if len is larger: with maxBuf 4096
     * and bufOff 4000, a request for 200 bytes returns 96.
     */
    public int read(byte b[], int off, int len) throws IOException {
        if (bufOff >= maxBuf && nextChunk() < 0)
            return -1;
        else {
            int red = Math.min(len, available());
            System.arraycopy(outBuf, bufOff, b, off, red);
            bufOff += red;
            return red;
        }
    }

    public abstract int nextChunk() throws IOException;

}
