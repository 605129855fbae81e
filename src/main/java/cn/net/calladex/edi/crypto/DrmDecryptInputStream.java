/*
 * Decrypts a stream that begins with a 256-byte header. The constructor reads and checks the
 * header, takes the algorithm from it and derives the body key. nextChunk then decrypts each later
 * read into outBuf for the reads inherited from CryptoInputStream. The header bytes are consumed
 * and never returned to the reader.
 */
package cn.net.calladex.edi.crypto;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.builder.DrmFileHead;
import cn.net.calladex.edi.header.reader.DrmFileHeadReader;
import cn.net.calladex.edi.header.reader.DrmFileInfo;
import cn.net.calladex.edi.util.CodeDecoder;
import cn.net.calladex.edi.util.RadixUtils;
import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;

public class DrmDecryptInputStream extends CryptoInputStream {

    public final byte[] bodyKey;
    public final byte algorithm;
    public boolean finalized;

    public DrmDecryptInputStream(InputStream in, byte[] key) throws IOException, InvalidKeyException, DrmException {
        super(in, new byte[INPUT_BUF_SIZE], new byte[INPUT_BUF_SIZE]);
        byte[] headerData = new byte[256];
        // IOUtils.read keeps reading until the array is full or the input ends, so a short count
        // means a file shorter than the header.
        if (IOUtils.read(in, headerData) < headerData.length)
            throw new IOException("invalid encrypt file,length is less than 256.");
        DrmFileHeadReader headReader = new DrmFileHeadReader(headerData);
        if (!headReader.isEncryptFile())
            throw new IOException("invalid encrypt file");
        DrmFileInfo fileInfo = headReader.readFileInfo();
        // The key is checked only when the header's checksum field holds this fixed value; then
        // the hex of a check number computed from key must equal the header's digest.
        if (fileInfo.getKeyCheckSum() == 1522316576
                && !RadixUtils.bytesToHexString(RadixUtils.int2bytes(DrmFileHead.generatorKeyCheckNum(key)))
                .equals(headReader.readFileInfo().getKeyDigestValue()))
            throw new IOException("key check sum verify error.");
        algorithm = fileInfo.getAlgorithm();
        bodyKey = generateBodyKey(headReader.getHeaderKey(), key);
    }

    /**
     * 获取内容的对称密钥
     *
     * @param headerKey header区域对称密钥
     * @param key       密钥加密密钥
     * @return 加密密钥
     * @throws InvalidKeyException 如果密钥错误
     */
    public static byte[] generateBodyKey(byte[] headerKey, byte[] key) throws InvalidKeyException {
        // Only the first 16 bytes of key are copied, so a shorter key makes arraycopy throw; the
        // copy is transformed in place, leaving the caller's array unchanged.
        byte[] bodyKey = new byte[16];
        System.arraycopy(key, 0, bodyKey, 0, 16);
        CodeDecoder.encryptByteArraySimple(bodyKey, headerKey, (byte) 0);
        return bodyKey;
    }

    @Override
    public int nextChunk() throws IOException {
        if (finalized)
            return -1;
        bufOff = 0;
        maxBuf = 0;
        while (maxBuf == 0) {
            int handle;
            // Reaching the end sets finalized, so later calls return -1 without touching in; a
            // read of 0 bytes makes the loop try again.
            if ((handle = in.read(inBuf)) == -1) {
                finalized = true;
                return maxBuf != 0 ? maxBuf : -1;
            }
            try {
                byte[] temp = new byte[handle];
                System.arraycopy(inBuf, 0, temp, 0, handle);
                CodeDecoder.decryptByteArraySimple(temp, bodyKey, algorithm);
                System.arraycopy(temp, 0, outBuf, maxBuf, handle);
                maxBuf += handle;
            } catch (Exception ex) {
                throw new IOException("Error processing stream " + ex);
            }
        }
        return maxBuf;
    }
}
