package cn.net.calladex.edi.header.reader;

import cn.net.calladex.edi.util.JsonDateSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

/**
 * 加密文件的安全属性信息。
 */
public class EncryptFileInfo {

    /**
     * 获得授权身份。
     * 
     * @return the authUserId
     */
    public String getAuthUserId() {
        return authUserId;
    }

    /**
     * 获得的操作权限。
     * 
     * @return the authPermission
     */
    public Integer getAuthPermission() {
        return authPermission;
    }

    /**
     * 获得的授权开始时间。
     * 
     * @return the authStartTime
     */
    public Date getAuthStartTime() {
        return authStartTime;
    }

    /**
     * 获得授权结束时间。
     * 
     * @return the authEndTime 授权结束时间
     */
    public Date getAuthEndTime() {
        return authEndTime;
    }

    /**
     * 获得状态码。
     * 
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * 获得加密规则创建时间。
     * 
     * @return the createdAt 生成时间
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * 获得错误信息。
     * 
     * @return the errorInfo 错误信息
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * 获得文件标识uuid。
     * 
     * @return the fileUuid 文件uuid
     */
    public String getFileUuid() {
        return fileUuid;
    }

    /**
     * 获得文件所属用户id。
     * 
     * @return the ownerId 创建者
     */
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * 获得文件密级标签。
     * 
     * @return the secretLevelId 密级标签
     */
    public Integer getSecretLevelId() {
        return secretLevelId;
    }

    /**
     * 获得规则id。
     * 
     * @return the ruleId 规则id
     */
    public String getRuleId() {
        return ruleId;
    }

    /**
     * 获得加密文件类型。
     * 
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * 设置授权身份。
     * 
     * @param authUserId
     *            the authUserId to set
     */
    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    /**
     * 设置操作权限。
     * 
     * @param authPermission
     *            the authPermission to set
     */
    public void setAuthPermission(Integer authPermission) {
        this.authPermission = authPermission;
    }

    /**
     * 设置授权开始时间。
     * 
     * @param authStartTime
     *            the authStartTime to set
     */
    public void setAuthStartTime(Date authStartTime) {
        this.authStartTime = authStartTime;
    }

    /**
     * 设置授权结束时间。
     * 
     * @param authEndTime
     *            the authEndTime to set
     */
    public void setAuthEndTime(Date authEndTime) {
        this.authEndTime = authEndTime;
    }

    /**
     * 设置状态码。
     * 
     * @param code
     *            the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置生成时间。
     * 
     * @param createdAt
     *            the createdAt to set
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 设置错误信息。
     * 
     * @param errorInfo
     *            the errorInfo to set
     */
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * 设置文件uuid。
     * 
     * @param fileUuid
     *            the fileUuid to set
     */
    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    /**
     * 设置文件拥有者id。
     * 
     * @param ownerId
     *            the ownerId to set
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * 设置密级标签。
     * 
     * @param validLevel
     *            the secretLevelId to set
     */
    public void setSecretLevelId(Integer validLevel) {
        this.secretLevelId = validLevel;
    }

    /**
     * 设置规则id。
     * 
     * @param ruleId
     *            the ruleId to set
     */
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * 设置加密文件类型。
     * 
     * @param type
     *            the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out authUserId, authPermission, authStartTime and authEndTime.
        return "EncryptFileInfo{" + "code=" + code + ", type=" + type
                + ", fileUuid='" + fileUuid + '\'' + ", ownerId='" + ownerId
                + '\'' + ", secretLevelId=" + secretLevelId + ", ruleId='"
                + ruleId + '\'' + ", createdAt=" + createdAt + ", errorInfo='"
                + errorInfo + '\'' + '}';
    }

    /**
     * Only code is set: type stays 0 and all reference fields stay null. error(0) therefore
     * matches plain().
     */
    public static EncryptFileInfo error(int code) {
        return new EncryptFileInfo(code);
    }

    public static EncryptFileInfo error(int code, String errorInfo) {
        return new EncryptFileInfo(code, errorInfo);
    }

    public EncryptFileInfo() {
    }

    /**
     * @param fileUuid
     * @param ownerId
     * @param validLevel
     * @param fileInfo
     */
    public EncryptFileInfo(String fileUuid, String ownerId,
            Integer validLevel, AuthFileInfo fileInfo) {
        // Always sets code 0 and type 1. A null fileInfo is allowed and leaves every auth field
        // null. When it is present, all four auth values are copied, start time included.
        super();
        this.code = 0;
        this.type = 1;
        this.fileUuid = fileUuid;
        this.ownerId = ownerId;
        this.secretLevelId = validLevel;
        if (fileInfo != null) {
            this.authUserId = fileInfo.getAuthUserId();
            this.authPermission = fileInfo.getPermission();
            this.authStartTime = fileInfo.getStartTime();
            this.authEndTime = fileInfo.getEndTime();
        }
    }

    /**
     * @param type
     * @param fileUuid
     * @param ownerId
     * @param validLevel
     * @param mbFileInfo
     */
    public EncryptFileInfo(int type, String fileUuid, String ownerId,
            Integer validLevel, MbFileInfo mbFileInfo) {
        // mbFileInfo must not be null, because it is dereferenced right away. ruleId and createdAt
        // are always copied, and createdAt comes from startKeepSecret. authStartTime is never set
        // on this path.
        super();
        this.code = 0;
        this.type = type;
        this.fileUuid = fileUuid;
        this.ownerId = ownerId;
        this.secretLevelId = validLevel;
        this.ruleId = mbFileInfo.getRuleId();
        this.createdAt = mbFileInfo.getStartKeepSecret();
        // 被授权身份不为空时才带上授权信息
        if (mbFileInfo.getAuthUserId() != null) {
            this.authUserId = mbFileInfo.getAuthUserId();
            this.authPermission = mbFileInfo.getPermission();
            this.authEndTime = mbFileInfo.getEndTime();
        }
    }

    /**
     * Sets only code, so type is 0 and every object field stays null.
     */
    public EncryptFileInfo(int code) {
        super();
        this.code = code;
    }

    public EncryptFileInfo(int code, String errorInfo) {
        super();
        this.code = code;
        this.errorInfo = errorInfo;
    }

    /**
     * 状态码
     */
    public int code;

    /**
     * 加密文件类型。
     */
    public int type;

    /**
     * 文件唯一标识
     */
    public String fileUuid;

    /**
     * 文件所属用户的id。
     */
    public String ownerId;

    /**
     * 密级标签。
     */
    public Integer secretLevelId;

    /**
     * 加密规则id。
     */
    public String ruleId;

    /**
     * 授权身份。
     */
    public String authUserId;

    /**
     * 操作权限。
     */
    public Integer authPermission;

    /**
     * 授权开始时间。
     */
    @JsonSerialize(using = JsonDateSerializer.class)
    public Date authStartTime;

    /**
     * 授权结束时间。
     */
    @JsonSerialize(using = JsonDateSerializer.class)
    public Date authEndTime;

    /**
     * Serialized with the same JsonDateSerializer as the two authorization times.
     */
    @JsonSerialize(using = JsonDateSerializer.class)
    public Date createdAt;

    public String errorInfo;

    /**
     * 创建基本信息对象。
     * 
     * @param fileUuid
     *            文件uuid。
     * @param ownerId
     *            文件所属用户id。
     * @param secretLevel
     *            密级标签。
     * @param authFileInfo
     *            定时授权文件信息。
     * @return 文件安全属性。
     */
    public static EncryptFileInfo basic(String fileUuid, String ownerId,
            Integer secretLevel, AuthFileInfo authFileInfo) {
        // Results always have type 1. A null authFileInfo yields a result with no authorization
        // fields.
        return new EncryptFileInfo(fileUuid, ownerId, secretLevel,
                authFileInfo);
    }

    /**
     * Sets code 0 and type 0. The explicit type 0 keeps it apart from basic, which always uses
     * type 1.
     */
    public static EncryptFileInfo plain() {

        EncryptFileInfo encryptFileInfo = new EncryptFileInfo(0);
        encryptFileInfo.setType(0);
        return encryptFileInfo;
    }

    /**
     * 创建mb安全属性。
     * 
     * @param type
     *            加密类型。
     * @param fileUuid
     *            文件id。
     * @param ownerId
     *            拥有者id。
     * @param validLevel
     *            密级标签。
     * @param mbFileInfo
     *            mb文件信息。
     * @return mb文件安全属性。
     */
    public static EncryptFileInfo mb(int type, String fileUuid, String ownerId,
            Integer validLevel, MbFileInfo mbFileInfo) {
        // Type comes from the caller, and mbFileInfo must not be null.
        return new EncryptFileInfo(type, fileUuid, ownerId, validLevel,
                mbFileInfo);
    }

}
