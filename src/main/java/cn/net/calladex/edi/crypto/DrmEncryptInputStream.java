package cn.net.calladex.edi.crypto;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.FileHeadBuilder;
import cn.net.calladex.edi.header.builder.AuthFileHead;
import cn.net.calladex.edi.header.builder.BasicFileHead;
import cn.net.calladex.edi.header.builder.MbFileHead;
import cn.net.calladex.edi.header.builder.WatermarkHead;
import cn.net.calladex.edi.util.CodeDecoder;
import cn.net.calladex.edi.util.DrmFileUtils;
import cn.net.calladex.edi.util.DrmUUID;
import cn.net.calladex.edi.util.StringUtils;
import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Produces the file header followed by the input encrypted chunk by chunk with bodyKey, which is
 * derived from the header key and key.
 */
public class DrmEncryptInputStream extends CryptoInputStream {

    public final byte[] fileHeadData;
    public final byte[] bodyKey;
    public final byte algorithm;
    public boolean finalized;
    public boolean readHead;

    /**
     * 创建一个加密输入流
     *
     * @param in               被加密的输入流
     * @param key              密钥加密密钥
     * @param algorithm        对称密钥算法
     * @param secretLevelName  密级名称
     * @param secretLevelValue 密级值
     * @throws DrmException 加密错误
     */
    public DrmEncryptInputStream(InputStream in, byte[] key, byte algorithm, String secretLevelName, int secretLevelValue) throws DrmException {
        // outBuf is 256 bytes larger than inBuf so the first chunk can hold the header in front of
        // a full read. This requires fileHeadData to be at most 256 bytes; otherwise the copy in
        // nextChunk overflows.
        super(in, new byte[INPUT_BUF_SIZE + 256], new byte[INPUT_BUF_SIZE]);
        this.algorithm = algorithm;
        FileHeadBuilder builder = new BasicFileHead(secretLevelName, 0, secretLevelValue);
        try {
            // A null first argument builds the header without an external data id. Any failure
            // here or in key derivation is wrapped in DrmException.
            fileHeadData = builder.getHeader(null, key, algorithm);
            bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), key);
        } catch (Exception e) {
            throw new DrmException("build fileHead data error.", e);
        }
    }

    /**
     * 创建一个加密输入流
     *
     * @param in               被加密的输入流
     * @param key              密钥加密密钥
     * @param algorithm        对称密钥算法
     * @param author           版权
     * @param secretLevelValue 密级值
     * @param extraInfo        附加信息
     * @param extraValue       附加值
     * @param startDate        许可开始时间
     * @param endDate          许可结束时间
     * @param allowPrint       是否允许打印
     * @param allowCopy        是否允许拷贝
     * @throws DrmException 加密错误
     */
    public DrmEncryptInputStream(InputStream in, byte[] key, byte algorithm, String author, int secretLevelValue,
                                 String extraInfo, int extraValue, Date startDate, Date endDate, boolean allowPrint,
                                 boolean allowCopy) throws DrmException {
        super(in, new byte[INPUT_BUF_SIZE + 256], new byte[INPUT_BUF_SIZE]);
        this.algorithm = algorithm;
        FileHeadBuilder builder = new AuthFileHead(author, 0, secretLevelValue, extraInfo, extraValue, startDate,
                endDate, allowPrint, allowCopy);
        try {
            fileHeadData = builder.getHeader(null, key, algorithm);
            bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), key);
        } catch (Exception e) {
            throw new DrmException("build fileHead data error.", e);
        }
    }

    /**
     * 创建一个明文水印的加密输入流
     *
     * @param in         被加密的输入流
     * @param key        加密的密钥
     * @param algorithm  对称密钥算法
     * @param user       用户
     * @param secrecy    密级值
     * @param extraInfo  附加信息
     * @param extraValue 附加值
     * @param create     创建时间
     * @param ak         KEY
     * @param sign       程序签名认证
     * @param drmurl     服务器
     * @throws DrmException 加密错误
     */
    public DrmEncryptInputStream(InputStream in, byte[] key, byte algorithm, String user, int secrecy,
                                 String extraInfo, int extraValue, Date create, String ak, String sign,
                                 String drmurl) throws DrmException {
        super(in, new byte[INPUT_BUF_SIZE + 256], new byte[INPUT_BUF_SIZE]);
        this.algorithm = algorithm;
        FileHeadBuilder builder = new WatermarkHead(user, 0, secrecy, extraInfo, extraValue, create, ak, sign, drmurl);
        try {
            fileHeadData = builder.getHeader(null, key, algorithm);
            bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), key);
        } catch (Exception e) {
            throw new DrmException("build fileHead data error.", e);
        }
    }

    /**
     * 创建一个加密输入流
     *
     * @param in         被加密的输入流
     * @param key        加密的密钥
     * @param algorithm  对称密钥算法
     * @param dtsourceId 外部数据ID
     * @param dtsourceSk 外部数据密钥
     * @param secrecy    密级值
     * @param ak         KEY
     * @throws DrmException 加密错误
     */
    public DrmEncryptInputStream(InputStream in, byte[] key, byte algorithm, String dtsourceId, String dtsourceSk, int secrecy,
                                 String ak) throws DrmException {
        super(in, new byte[INPUT_BUF_SIZE + 256], new byte[INPUT_BUF_SIZE]);
        this.algorithm = algorithm;
        FileHeadBuilder builder = new MbFileHead(dtsourceSk, secrecy, ak);
        try {
            // A blank dtsourceId is passed as null; anything else is converted to bytes by
            // DrmUUID.UUID2bytes.
            fileHeadData = builder.getHeader(StringUtils.isNotBlank(dtsourceId)
                    ? DrmUUID.UUID2bytes(dtsourceId) : null, key, algorithm);
            bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), key);
        } catch (Exception e) {
            throw new DrmException("build fileHead data error.", e);
        }
    }

    /**
     * 创建一个加密输入流
     *
     * @param in                     被加密的输入流
     * @param key                    加密的密钥
     * @param algorithm              对称密钥算法
     * @param dtsourceId             外部数据ID
     * @param dtsourceSk             外部数据密钥
     * @param secrecy                密级值
     * @param sourceId               解密密钥id
     * @param drmsdkServerDigestName 解密程序名
     * @param drmsdkServerDigestType 解密程序类型
     * @param expired                解密期限
     * @throws DrmException 加密错误
     */
    public DrmEncryptInputStream(InputStream in, byte[] key, byte algorithm, String dtsourceId, String dtsourceSk, int secrecy,
                                 String sourceId, String drmsdkServerDigestName, int drmsdkServerDigestType, Date expired) throws DrmException {
        super(in, new byte[INPUT_BUF_SIZE + 256], new byte[INPUT_BUF_SIZE]);
        this.algorithm = algorithm;
        FileHeadBuilder builder = new MbFileHead(dtsourceSk, secrecy, sourceId, drmsdkServerDigestName, drmsdkServerDigestType, expired);
        try {
            // Same rule as above: a blank dtsourceId becomes null, otherwise it is converted by
            // DrmUUID.
            fileHeadData = builder.getHeader(StringUtils.isNotBlank(dtsourceId)
                    ? DrmUUID.UUID2bytes(dtsourceId) : null, key, algorithm);
            bodyKey = DrmFileUtils.generateBodyKey(builder.getHeaderKey(), key);
        } catch (Exception e) {
            throw new DrmException("build fileHead data error.", e);
        }
    }

    @Override
    public int nextChunk() throws IOException {
        if (finalized)
            return -1;
        bufOff = 0;
        maxBuf = 0;
        // Runs once: each read either fills inBuf, brings the last bytes, or finds the end.
        while (maxBuf == 0) {
            int handle;
            // The header goes at the start of the first chunk only, and readHead keeps it from
            // being emitted twice.
            if (!readHead) {
                System.arraycopy(fileHeadData, 0, outBuf, 0, fileHeadData.length);
                maxBuf = fileHeadData.length;
                readHead = true;
            }
            // inBuf is filled unless `in` ends first, so only the last chunk can end in a part
            // block, however `in` splits its reads; 0 bytes means `in` has ended.
            if ((handle = IOUtils.read(in, inBuf)) == 0)
                handle = -1;
            if (handle == -1) {
                finalized = true;
                // For empty input the first call still returns the header length, and later calls
                // return -1.
                return maxBuf != 0 ? maxBuf : -1;
            }
            try {
                // Copied to the exact read length, so only the bytes actually read are encrypted.
                byte[] temp = new byte[handle];
                System.arraycopy(inBuf, 0, temp, 0, handle);
                CodeDecoder.encryptByteArraySimple(temp, bodyKey, algorithm);
                // On the first chunk the ciphertext follows the header, because maxBuf starts at
                // the header length. For example, a 256-byte header plus a 4096-byte read gives
                // 4352.
                System.arraycopy(temp, 0, outBuf, maxBuf, handle);
                maxBuf += handle;
            } catch (Exception ex) {
                throw new IOException("Error processing stream " + ex);
            }
        }
        System.out.println("---------next chunk-------------:" + maxBuf);
        return maxBuf;
    }
}
