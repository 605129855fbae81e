/*
 * Holds the decoded fields of a DRM file header, which DrmFileHeadReader.readFileInfo fills
 * through the setters after slicing the decrypted header. JAXB marshals it as a drmFileInfo
 * element, with propOrder fixing the element order of the fourteen listed properties. drmExtInfo
 * carries whichever extension subclass the fileType byte selected, or null.
 */
package cn.net.calladex.edi.header.reader;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * drm文件信息。
 */
@XmlRootElement(name = "drmFileInfo")
@XmlType(propOrder = {"fileUUID", "computerUUID", "authorId", "departmentId", 
        "secretLevelId", "majorVersion", "minorVersion", "checkNum", "keyCheckSum",
            "keyDigestValue", "drmExtInfo", "fileType", "algorithm", "reverse"})
public class DrmFileInfo {

    /**
     * 获得算法
     * @return
     */
    public byte getAlgorithm() {
        return algorithm;
    }

    /**
     * @return the authorId
     */
    public String getAuthorId() {
        // Null when either charset name used in readFileInfo is unsupported, since that exception
        // is swallowed there.
        return authorId;
    }

    /**
     * 文件头校验数据
     * @return
     */
    public int getCheckNum() {
        // Read from the stored header bytes; it is not recomputed here, so a value here alone does
        // not show that the header passed isEncryptFile.
        return checkNum;
    }

    /**
     * @return the computerUUID
     */
    public String getComputerUUID() {
        return computerUUID;
    }

    /**
     * @return the departmentId 部门id
     */
    public int getDepartmentId() {
        // Comes from four header bytes reversed before bytes2int, so stored 0A 00 00 00 yields 10.
        return departmentId;
    }

    /**
     * 获得drm文件扩展信息
     * @return
     */
    @XmlElement
    public DrmExtInfo getDrmExtInfo() {
        // Null when the header's type byte matched none of the cases in readFileInfo.
        return drmExtInfo;
    }

    /**
     * @return the fileType
     */
    public int getFileType() {
        // Widened from a signed header byte, so a stored 0x8F reads as -113.
        return fileType;
    }

    /**
     * @return the fileUUID
     */
    public String getFileUUID() {
        // Text produced by DrmUUID.bytes2UUID from header bytes 16..31.
        return fileUUID;
    }

    /**
     * 获得密钥校验值
     * @return
     */
    public int getKeyCheckSum() {
        return keyCheckSum;
    }

    /**
     * 获得密钥验证码
     * @return
     */
    public String getKeyDigestValue() {
        // Hex text of four reversed header bytes, not a number.
        return keyDigestValue;
    }

    /**
     * 获得文件头主版本信息
     * @return
     */
    public byte getMajorVersion() {
        return majorVersion;
    }

    /**
     * 获得文件头次版本信息
     * @return
     */
    public short getMinorVersion() {
        // Widening the byte to short sign-extends it: a stored 0xFF returns -1, not 255.
        short version = this.minorVersion;
        return version;
    }
    public byte getReverse() {
    	return reverse;
    }

    /**
     * @return the secretLevelId
     */
    public int getSecretLevelId() {
        // Widened from the signed byte at header offset 52.
        return secretLevelId;
    }


    public void setAlgorithm(byte algorithm) {
        this.algorithm = algorithm;
    }


    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }


    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }


    public void setComputerUUID(String computerUUID) {
        this.computerUUID = computerUUID;
    }


    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }


    public void setDrmExtInfo(DrmExtInfo drmExtInfo) {
        this.drmExtInfo = drmExtInfo;
    }


    public void setFileType(int fileType) {
        this.fileType = fileType;
    }


    public void setFileUUID(String fileUUID) {
        this.fileUUID = fileUUID;
    }


    public void setKeyCheckSum(int keyCheckSum) {
        this.keyCheckSum = keyCheckSum;
    }


    public void setKeyDigestValue(String keyDigestValue) {
        this.keyDigestValue = keyDigestValue;
    }


    public void setMajorVersion(byte majorVersion) {
        this.majorVersion = majorVersion;
    }


    public void setMinorVersion(byte mimorVersion) {
        this.minorVersion = mimorVersion;
    }

    public void setReverse(byte reverse) {
    	this.reverse = reverse;
    }


    public void setSecretLevelId(int secretLevelId) {
        this.secretLevelId = secretLevelId;
    }

    // Lists every field, including algorithm and reverse.
    @Override
    public String toString() {
        return "DrmFileInfo [fileUUID=" + fileUUID + ", computerUUID="
                + computerUUID + ", departmentId=" + departmentId
                + ", secretLevelId=" + secretLevelId + ", authorId=" + authorId
                + ", checkNum=" + checkNum + ", keyCheckSum=" + keyCheckSum
                + ", keyDigestValue=" + keyDigestValue + ", algorithm="
                + algorithm + ", reverse=" + reverse + ", majorVersion=" + majorVersion + ", minorVersion=" + minorVersion
                + ", drmExtInfo=" + drmExtInfo + ", fileType=" + fileType
                + "]";
    }

    /**
     * 文件UUID
     */
    public String fileUUID;
    /**
     * 电脑UUID
     */
    public String computerUUID;
    /**
     * 部门ID
     */
    public int departmentId;
    /**
     * 密级标签
     */
    public int secretLevelId;
    /**
     * 创建人
     */
    public String authorId;
    /**
     * 文件头部校验和
     */
    public int checkNum;
    /**
     * 密钥校验和
     */
    public int keyCheckSum;
    /**
     * 密钥验证数据
     */
    public String keyDigestValue;
    /**
     * 加密算法标识
     */
    public byte algorithm;
    /**
     * 保留字段
     */
    public byte reverse;
    /**
     * 文件头主版本号
     * */
    public byte majorVersion;
    /**
     * 文件头次版本号*/
    public byte minorVersion;
    /**
     * 文件类型
     * */
    public int fileType;

    /**
     * drm安全扩展信息数据
     */
    public DrmExtInfo drmExtInfo;

}
