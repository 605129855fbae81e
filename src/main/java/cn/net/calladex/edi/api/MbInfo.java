/*
 * Data object for a file's metadata record: file UUID, user name, secret level, rule ID and
 * creation time, alongside a status code. It is built either as an error carrying only a code, or
 * as a full record whose code stays at the default 0. createdAt is written to JSON through
 * JsonDateSerializer.
 */
package cn.net.calladex.edi.api;

import cn.net.calladex.edi.util.JsonDateSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

public class MbInfo
{
  public int code;
  public String fileUuid;
  public String userName;
  /**
   * Boxed so the level can be absent; error results leave it null, while the full constructor
   * always fills it.
   */
  public Integer secretLevel;
  public String ruleId;

  @JsonSerialize(using=JsonDateSerializer.class)
  public Date createdAt;

  /**
   * Every field other than code stays null in the returned object.
   */
  public static MbInfo error(int code)
  {
    return new MbInfo(code);
  }

  public MbInfo()
  {
  }

  public MbInfo(int code)
  {
    this.code = code;
  }

  public MbInfo(String fileUuid, String userName, int secretLevel, String ruleId, Date createdAt)
  {
    this.fileUuid = fileUuid;
    this.userName = userName;
    this.secretLevel = Integer.valueOf(secretLevel);
    this.ruleId = ruleId;
    this.createdAt = createdAt;
  }

  public int getCode() {
    return this.code;
  }

  public Date getCreatedAt() {
    return this.createdAt;
  }

  public String getFileUuid() {
    return this.fileUuid;
  }

  public String getRuleId() {
    return this.ruleId;
  }

  public Integer getSecretLevel() {
    return this.secretLevel;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setFileUuid(String fileUuid) {
    this.fileUuid = fileUuid;
  }

  public void setRuleId(String ruleId) {
    this.ruleId = ruleId;
  }

  public void setSecretLevel(Integer secretLevel) {
    this.secretLevel = secretLevel;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String toString()
  {
    return "MbInfo{code=" + this.code + ", fileUuid='" + this.fileUuid + '\'' + ", userName='" + this.userName + '\'' + ", secretLevel=" + this.secretLevel + ", ruleId='" + this.ruleId + '\'' + ", createdAt=" + this.createdAt + '}';
  }
}
