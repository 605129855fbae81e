/*
 * Request body that ApiServiceImpl serializes to JSON for the permission queries, holding an
 * account, a file header and an optional file MD5.
 */
package cn.net.calladex.edi.api;

public class FileHeaderPermQuery
{
  public String account;
  public String fileHeader;
  public String fileMd5;

  public FileHeaderPermQuery()
  {
  }

  /**
   * Used by the read-permission query; fileMd5 stays null here.
   */
  public FileHeaderPermQuery(String account, String fileHeader)
  {
    this.account = account;
    this.fileHeader = fileHeader;
  }

  public FileHeaderPermQuery(String account, String fileHeader, String md5)
  {
    this.account = account;
    this.fileHeader = fileHeader;
    this.fileMd5 = md5;
  }

  public String getAccount() {
    return this.account;
  }

  public String getFileHeader() {
    return this.fileHeader;
  }

  public String getFileMd5() {
    return this.fileMd5;
  }

  public void setAccount(String account)
  {
    this.account = account;
  }

  public void setFileHeader(String fileHeader) {
    this.fileHeader = fileHeader;
  }

  public void setFileMd5(String fileMd5) {
    this.fileMd5 = fileMd5;
  }

  public String toString()
  {
    // Appends Object.toString, so the output ends with the class name and hash code.
    return "FilePermissionRequest{account='" + this.account + '\'' + ", fileHeader='" + this.fileHeader + '\'' + ", fileMd5='" + this.fileMd5 + '\'' + "} " + super.toString();
  }
}
