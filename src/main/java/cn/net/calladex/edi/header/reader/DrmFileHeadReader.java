/*
 * Parses an encrypted 256-byte file header. The constructor takes the first 16 bytes as a random
 * key, derives the header key from it with DrmFileHead.generateHeaderKey, and has CodeDecoder
 * decrypt the next 240 bytes into headData. isEncryptFile puts that decrypted block back behind
 * the original key bytes and checks both a 16-byte mark and a checksum. readFileInfo slices the
 * decrypted block at fixed offsets into a DrmFileInfo and picks an extension-info subclass by the
 * file-type byte. Every method reads state the constructor sets once, and readFileInfo does not
 * call isEncryptFile itself.
 */
package cn.net.calladex.edi.header.reader;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.FileHeadReader;
import cn.net.calladex.edi.header.Frontier;
import cn.net.calladex.edi.header.builder.DrmFileHead;
import cn.net.calladex.edi.util.CodeDecoder;
import cn.net.calladex.edi.util.DrmUUID;
import cn.net.calladex.edi.util.RadixUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

import org.apache.commons.compress.utils.CharsetNames;

/**
 * drm文件头读取器实现
 *
 */
public class DrmFileHeadReader implements FileHeadReader {

    //文件随机密钥。
    public byte[] bRndKey = new byte[16];
    //文件加密密钥。
    public byte[] bHeadKey = new byte[16];
    //文件头解密数据。
    public byte[] headData = new byte[240];

    //保留原文件头数据。
    public byte[] srcHeadData;

    /*
     * 比较字节数组。
     */
    public static boolean equalsBytes(byte[] src1,
            int startPos, byte[] src2, int pos, int length) {

        // Compares src1[startPos..startPos+length) with src2 from pos onward; with startPos 0, pos
        // 16 and length 16 it checks src1[0..15] against src2[16..31]. A length of 0 returns true,
        // and a short array throws instead of returning false.
        for (int i = startPos; i < startPos + length; i++) {

            if (src1[i] != src2[pos]) {
                return false;
            }
            pos++;
        }

        return true;
    }
    /**
     * 获得文件头校验码
     * 校验码从文件头的尾部开始向头部数四个字节
     */
    public static int getCheckNum(byte[] srcData) {
        byte[] bCheckNum = new byte[4];
        // Bytes 252..255 are the last four of a 256-byte header, the same bytes as headData
        // 236..239 once the 16-byte key prefix is skipped.
        System.arraycopy(srcData, 252, bCheckNum, 0, 4);
        RadixUtils.reverseByteArray(bCheckNum);
        return RadixUtils.bytes2int(bCheckNum);
    }

    /**
     * 构造方法
     * @param fileHeadData 未解密的文件头数据
     * @throws DrmException
     */
    public DrmFileHeadReader(byte[] fileHeadData) throws DrmException {
        // fileHeadData must hold at least 256 bytes (16 key plus 240 header), or the copies below
        // throw.
        int size = fileHeadData.length;

        // Keeps the caller's array itself; isEncryptFile later rebuilds the header from it, so
        // changes to that array after construction affect the check.
        this.srcHeadData = fileHeadData;

        byte[] tempData = new byte[size];
        System.arraycopy(fileHeadData, 0, tempData, 0, size);

        //截取文件随机密钥。
        System.arraycopy(tempData, 0, this.bRndKey, 0, this.bRndKey.length);
        //截取文件头数据。
        System.arraycopy(tempData, 16, this.headData, 0, this.headData.length);

        //生成文件加密密钥。
        this.bHeadKey = DrmFileHead.generateHeaderKey(this.bRndKey);

        //解密数据。
        try {
        	// The return value is not used, so headData is expected to hold the plaintext after
        	// this call; InvalidKeyException is rethrown wrapped in DrmException.
        	CodeDecoder.decryptByteArraySimple(this.headData, this.bHeadKey, (byte) 0);
        } catch (InvalidKeyException e) {
            throw new DrmException (e);
        }
    }

    @Override
    public boolean isEncryptFile() {
        //判断是否加密文件依据,验证文件头有效信息（16字节）.
        //复制原文件头数据。
        int size = this.srcHeadData.length;
        byte[] tempData = new byte[size];
        System.arraycopy(this.srcHeadData, 0, tempData, 0, size);
        // Splices the plaintext back in at offset 16 so the mark and checksum are tested on
        // decrypted bytes while bytes 0..15 keep the original random key.
        System.arraycopy(this.headData, 0, tempData, 16, 240);
        //取校验码
        int iCheckNum = getCheckNum(tempData);

        //校验是否是加密文件
        return DrmFileHeadReader.equalsBytes(Frontier.FRONTIER_ENCRYPT_FILE_MARK,
                0, tempData, 16, 16) && (iCheckNum == DrmFileHead
                        .generatorHeaderCheckNum(tempData));
    }

    @Override
    public byte[] getDecryptHeadData() {
        // Returns the internal array, so a caller that writes to it changes what readFileInfo
        // later parses.
        return this.headData;
    }

    @Override
    public byte[] getHeaderKey() {
        return this.bHeadKey;
    }

    @Override
    public DrmFileInfo readFileInfo() {
    	//存储文件头信息。
        DrmFileInfo fileInfo = new DrmFileInfo();

        //文件标识。
        byte[] fileUUID = new byte[16];
        // headData layout is: mark 0..15, file UUID 16..31, computer UUID 32..47, department
        // 48..51, secret level 52, author 53..116, file type 117, extension 118..223, key checksum
        // 224..227, digest 228..231, then single bytes for algorithm, reserved and versions at
        // 232..235, and the checksum at 236..239.
        System.arraycopy(this.headData, 16, fileUUID, 0, 16);
        fileInfo.setFileUUID(DrmUUID.bytes2UUID(fileUUID));

        //电脑标识。
        byte[] computerUUID = new byte[16];
        System.arraycopy(this.headData, 32, computerUUID, 0, 16);
        fileInfo.setComputerUUID(DrmUUID.bytes2UUID(computerUUID));

        //部门id。
        byte[] departmentId = new byte[4];
        System.arraycopy(this.headData, 48, departmentId, 0, 4);
        //将字节数组进行逆序。获得大字节序表达的值。
        RadixUtils.reverseByteArray(departmentId);
        fileInfo.setDepartmentId(RadixUtils.bytes2int(departmentId));

        //密级id。
        byte[] secretId = new byte[1];
        System.arraycopy(this.headData, 52, secretId, 0, 1);
        // The signed byte is widened to int, so 0x80 becomes -128.
        fileInfo.setSecretLevelId(secretId[0]);

        //作者id（按GBK读取）。
        byte[] bAuthorId = new byte[64];
        System.arraycopy(this.headData, 53, bAuthorId, 0, 64);
        // Decodes as GBK, round-trips through CharsetNames.UTF_8, then cuts at the first NUL. If an encoding
        // name is unsupported, the exception is dropped and authorId stays null.
        try {
            String temStr = new String(bAuthorId, "GBK");
            byte byteTemStr[] = temStr.getBytes(CharsetNames.UTF_8);
            String strUtf8 = new String(byteTemStr, CharsetNames.UTF_8);
            int end = strUtf8.indexOf(0);
            fileInfo.setAuthorId(end != -1 ? strUtf8.substring(0, end) : strUtf8);
        } catch (UnsupportedEncodingException e) {
        }

        //文件类型
        byte[] bfileType = new byte[1];
        System.arraycopy(this.headData, 117, bfileType, 0, 1);
        byte fileType = bfileType[0];
        fileInfo.setFileType(fileType);

        //drm扩展信息。
        byte[] bExtInfo = new byte[106];
        // The 106-byte extension block is parsed only when the type matches a case below;
        // otherwise drmExtInfo stays null.
        System.arraycopy(this.headData, 118, bExtInfo, 0, 106);

        DrmExtInfo drmExtInfo = null;

        // Types 2, 11, 14 and 15 select the extension class; any other value, including one whose
        // byte is negative, leaves the extension null.
        switch(fileType){
            case 2:
                drmExtInfo = new AuthFileInfo(bExtInfo);
                break;
            case 11:
                drmExtInfo = new WatermarkFileInfo(bExtInfo);
                break;
            case 14:
                drmExtInfo = new SupplierFileInfo(bExtInfo);
                break;
            case 15:
            	drmExtInfo = new MbFileInfo(bExtInfo);
            	break;
            default:
                break;
        }
        fileInfo.setDrmExtInfo(drmExtInfo);

        //密钥校验和。
        byte[] bKeyCheckSum = new byte[4];
        System.arraycopy(this.headData, 224, bKeyCheckSum, 0, 4);
        //字节逆序。
        RadixUtils.reverseByteArray(bKeyCheckSum);
        fileInfo.setKeyCheckSum(RadixUtils.bytes2int(bKeyCheckSum));

        //密钥验证数据。
        byte[] bDigestValue = new byte[4];
        System.arraycopy(this.headData, 228, bDigestValue, 0, 4);
        RadixUtils.reverseByteArray(bDigestValue);
        // Stored as a hex string of the reversed bytes rather than as an int.
        fileInfo.setKeyDigestValue(RadixUtils.bytesToHexString(bDigestValue));

        //文件加密算法标识。
        byte[] algorithm = new byte[1];
        System.arraycopy(this.headData, 232, algorithm, 0, 1);
        fileInfo.setAlgorithm(algorithm[0]);

        //保留字段。
        byte[] reverse = new byte[1];
        System.arraycopy(this.headData, 233, reverse, 0, 1);
        fileInfo.setReverse(reverse[0]);

        //主版本。
        byte[] majorVersion = new byte[1];
        System.arraycopy(this.headData, 234, majorVersion, 0, 1);
        fileInfo.setMajorVersion(majorVersion[0]);

        //次版本。
        byte[] minorVersion = new byte[1];
        System.arraycopy(this.headData, 235, minorVersion, 0, 1);
        fileInfo.setMinorVersion(minorVersion[0]);

        //获得校验值。
        byte[] checkNum = new byte[4];
        System.arraycopy(this.headData, 236, checkNum, 0, 4);
        RadixUtils.reverseByteArray(checkNum);
        // Same bytes that getCheckNum reads at 252..255 of the full header.
        fileInfo.setCheckNum(RadixUtils.bytes2int(checkNum));

        return fileInfo;
    }
}
