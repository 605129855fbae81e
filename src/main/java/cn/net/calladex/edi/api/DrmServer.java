/*
 * Connection settings for one remote server, plus the HTTP calls that use them: post sends JSON,
 * request performs a GET with credential headers, and download saves a response to a file. post
 * and request prefix a server-relative path with the scheme, host and port, while download takes a
 * complete URL as given. The path field selects the API prefix that ApiServiceImpl builds its
 * routes from.
 */
package cn.net.calladex.edi.api;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.util.DsmLogger;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class DrmServer
{
  public String serverIp;
  public int port;
  public String loginName;
  public String password;
  public boolean secure;
  public String path;

  public DrmServer(String serverIp, int port, boolean secure, String loginName, String password, String agent)
  {
    this.serverIp = serverIp;
    this.port = port;
    this.loginName = loginName;
    this.password = password;
    this.secure = secure;
    // any agent value switches the API prefix to the agent endpoints
    if (agent == null)
      this.path = "sdk";
    else
      this.path = "agent";
  }

  public void download(String url, File file) throws DrmException
  {
    try
    {
      HttpRequest req = HttpRequest.get(url);
      DsmLogger.info("begin to download Policy file:" + url);
      req.header("loginName", this.loginName);
      req.header("password", this.password);
      req.header("Connection", "close");

      // HttpRequest.ok is true only for status 200. Any other status becomes an IOException, which
      // the catch wraps into DrmException along with any network or file error.
      if (req.ok()) {
        req.receive(file);
      } else {
        throw new IOException("unexpected status " + req.code() + " from:" + url);
      }

      DsmLogger.log(Level.INFO, "download " + file.getAbsolutePath() + " from " + url + "successfully.");
    } catch (Exception e) {
      throw new DrmException("download file failed from:" + url, e);
    }
  }

  public String getPath() {
    return this.path;
  }

  public String post(String url, String body) throws IOException, DrmException
  {
    url = (this.secure ? "https://" : "http://") + this.serverIp + ":" + this.port + url;

    HttpRequest req = HttpRequest.post(url)
      .contentType("application/json", "UTF-8");

    req.send(body);

    // The body is returned whatever the status code, so callers rely on the code inside the JSON
    // envelope.
    return req.body();
  }

  public String request(String url) throws IOException, DrmException {
    url = (this.secure ? "https://" : "http://") + this.serverIp + ":" + this.port + url;

    Http req = Http.get(url);
    if (this.secure) {
      req = req.ssl();
    }
    Map<String,String> headers = new HashMap<String, String>();

    headers.put("loginName", this.loginName);
    headers.put("password", this.password);
    headers.put("Connection", "close");
    req.headers(headers);

    return req.request();
  }
}
