/*
 * Decrypts bytes as they are written and passes them on to another stream. The first 256 bytes are
 * cached and read as a header. If the header marks an encrypted file, it is dropped, the body key
 * is derived and later bytes are decrypted in blocks of MAX_IO_BUFFER_SIZE. Otherwise everything
 * passes through unchanged. flush or close writes out whatever is still cached, so the stream must
 * be flushed or closed to get the end of the data.
 */
package cn.net.calladex.edi.crypto;

import cn.net.calladex.edi.header.builder.DrmFileHead;
import cn.net.calladex.edi.header.reader.DrmFileHeadReader;
import cn.net.calladex.edi.header.reader.DrmFileInfo;
import cn.net.calladex.edi.util.ByteCache;
import cn.net.calladex.edi.util.CodeDecoder;
import cn.net.calladex.edi.util.DrmFileUtils;
import cn.net.calladex.edi.util.RadixUtils;

import java.io.IOException;
import java.io.OutputStream;

public class DrmDecryptOutputStream extends CryptorOutputStream {

    public static final int UNKNOWN = 0;
    public static final int PLAIN = 1;
    public static final int DECRYPT = 2;

    public static int MAX_IO_BUFFER_SIZE = 1024;

    public final OutputStream out;

    /**
     * Starts as UNKNOWN; the UNKNOWN branch of write moves it to PLAIN or DECRYPT once 256 bytes
     * have arrived.
     */
    public int currentStatus = UNKNOWN;

    /**
     * Running count of bytes handed to write, header bytes included.
     */
    public long total = 0;

    public ByteCache byteCache = new ByteCache();

    public boolean closed;
    public byte algorithm;
    public byte[] bodyKey;
    public final byte[] key;

    public DrmDecryptOutputStream(OutputStream out, byte[] key) {
        this.out = out;
        this.key = key;
    }


    @Override
    public void close() throws IOException {
        // A second close returns at once; closed is set only after flush and out.close finish
        // without an exception.
        if (closed)
            return;
        try {
            flush();
        } finally {
            out.close();
        }
        closed = true;
    }

    @Override
    public void flush() throws IOException {
        byte[] otherBytes = byteCache.getOtherBytes();
        if (otherBytes != null) {
            try {
                switch (currentStatus) {
                    // Still UNKNOWN, fewer than the 256 header bytes came, so the input is not
                    // encrypted and the cached bytes pass through as plain.
                    case UNKNOWN:
                        currentStatus = PLAIN;
                    case PLAIN:
                        out.write(otherBytes, 0, otherBytes.length);
                        break;
                    case DECRYPT:
                        CodeDecoder.decryptByteArraySimple(otherBytes, bodyKey, algorithm);
                        out.write(otherBytes, 0, otherBytes.length);
                        break;
                }
            } catch (Exception e) {
                throw new IOException("encrypt data error.", e);
            }
        }
        out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) (b & 0xFF)}, 0, 1);
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // total is counted here, before the branch, so the recursive call below first subtracts
        // otherLen to avoid counting those bytes twice.
        total += len;
        try {
            switch (currentStatus) {
                case UNKNOWN:
                    // 先缓存256字节的文件头，再判断是否为加密文件
                    if (byteCache.length() + len < 256) {
                        byteCache.addBytes(b, off, len);
                    } else {
                        // Example: with 100 bytes cached and len 300, needLen is 156 to complete
                        // the header and otherLen is the 144 left over.
                        int needLen = 256 - byteCache.length();
                        int otherLen = len - needLen;
                        byteCache.addBytes(b, off, needLen);
                        byte[] headerData = byteCache.getBytesBySize(256);
                        DrmFileHeadReader headReader = new DrmFileHeadReader(headerData);
                        if (headReader.isEncryptFile()) {
                            currentStatus = DECRYPT;
                            DrmFileInfo fileInfo = headReader.readFileInfo();
                            if (fileInfo.getKeyCheckSum() == 1522316576
                                    && !RadixUtils.bytesToHexString(RadixUtils.int2bytes(DrmFileHead.generatorKeyCheckNum(key)))
                                    .equals(headReader.readFileInfo().getKeyDigestValue())) {
                                throw new IOException("key check sum verify error.");
                            }
                            algorithm = fileInfo.getAlgorithm();
                            bodyKey = DrmFileUtils.generateBodyKey(headReader.getHeaderKey(), key);
                            if (otherLen > 0) {
                                total -= otherLen;
                                // The leftover bytes go back through write, now in the DECRYPT
                                // state, so they are cached and decrypted with the body key just
                                // set.
                                write(b, off + needLen, otherLen);
                            }
                        } else {
                            currentStatus = PLAIN;
                            // A plain input is forwarded whole, header bytes included.
                            out.write(headerData, 0, 256);
                            out.write(b, off + needLen, otherLen);
                        }
                    }
                    break;
                case PLAIN:
                    out.write(b, off, len);
                    break;
                case DECRYPT:
                    byteCache.addBytes(b, off, len);
                    // Only full blocks of MAX_IO_BUFFER_SIZE bytes are decrypted here; a remainder
                    // below that stays cached until flush.
                    while (byteCache.length() >= MAX_IO_BUFFER_SIZE) {
                        byte[] encBytes = byteCache.getBytesBySize(MAX_IO_BUFFER_SIZE);
                        CodeDecoder.decryptByteArraySimple(encBytes, bodyKey, algorithm);
                        out.write(encBytes);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("encrypt data error.", e);
        }
    }

}
