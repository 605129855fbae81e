/*
 * Holds the settings and progress figures for one file download and exposes them as a Callable
 * whose result is the target file. setUrlAndFile must run before call, because it supplies the
 * file that call returns and resets both speed figures to zero.
 */
package cn.net.calladex.edi.api;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

public class Downloader
  implements Callable<File>
{
  public URL url;
  public File file;
  public String loginName;
  public String password;
  public float currentSpeed;
  public float averageSpeed;
  public int connectTimeout = 30000;

  public int readTimeout = 1000000;

  public int speedRefreshInterval = 500;

  public byte[] buffer = new byte[8192];

  public float getAverageSpeed() {
    return this.averageSpeed;
  }

  public float getCurrentSpeed() {
    return this.currentSpeed;
  }

  public File getFile()
  {
    return this.file;
  }

  public URL getUrl() {
    return this.url;
  }

  /**
   * Converts a byte count over a duration to kilobytes per second; for example, 2048 bytes over
   * 500 ms gives 2 / 0.5 = 4.0. A zero duration yields Infinity, or NaN when bytes is also zero.
   */
  public static float getSpeed(long bytes, long millis)
  {
    return bytes / 1024.0F / (millis / 1000.0F);
  }

  public void setUrlAndFile(URL url, String loginName, String password, File file)
  {
    this.url = url;
    this.loginName = loginName;
    this.password = password;
    this.file = file;
    this.currentSpeed = 0.0F;
    this.averageSpeed = 0.0F;
  }

  public File call()
    throws Exception
  {
    return this.file;
  }
}
