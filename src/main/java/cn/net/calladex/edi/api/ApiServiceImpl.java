/*
 * Implements the remote API calls by turning each request into a JSON body or URL path, sending it
 * through the shared DrmServer, and unwrapping the JSON envelope that comes back. Endpoint
 * prefixes follow the server's path, sdk or agent. Transport, parsing and non-200 failures all
 * leave as DrmException. updateSdkPolicyFile chains readRemoteSdkPolicyInfo, an MD5 comparison and
 * DrmServer.download, so the local policy file is refreshed only when its content differs.
 */
package cn.net.calladex.edi.api;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.util.DsmLogger;
import cn.net.calladex.edi.util.FileHelper;
import cn.net.calladex.edi.util.JsonHelper;

import java.io.File;
import java.util.List;

import com.fasterxml.jackson.core.type.TypeReference;

public class ApiServiceImpl implements ApiService
{
  public DrmServer drmServer;

  public ApiServiceImpl(DrmServer server)
  {
    this.drmServer = server;
  }

  /**
   * Returns the permission value the server computes for the query. The enclosing catch rewraps
   * every failure, including the non-200 case below, so the detailed message ends up in the cause.
   */
  public int findFilePermission(String sender, String receiverEmail, String fileHash)
    throws DrmException
  {
    FileHeaderPermQuery info = new FileHeaderPermQuery(sender, receiverEmail, fileHash);
    try {
      String body = JsonHelper.toJson(info);
      // Agent servers expose this query under their own route; any other path uses the sdk route.
      String url = ("agent".equals(this.drmServer.getPath())) ? "/agent/query/fileAllPermission" : "/sdk/permQuery/fileAllPermission";

      String result = this.drmServer.post(url, body);
      // anonymous subclass keeps the generic type for deserialization
      ApiResult<Integer> apiResult = (ApiResult<Integer>)JsonHelper.getMapper().readValue(result, new TypeReference<ApiResult<Integer>>() {  } );
      if (apiResult.getCode() != 200) {
        throw new DrmException("request file all permission error:" + apiResult.getMessage());
      }
      // A null data field fails to unbox here and is reported through the same DrmException.
      return ((Integer)apiResult.getData()).intValue();
    } catch (Exception e) {
      throw new DrmException("request file all permission error", e);
    }
  }

  public boolean hasReadPermission(String sender, String fileHash)
    throws DrmException
  {
    FileHeaderPermQuery info = new FileHeaderPermQuery(sender, fileHash);
    try {
      String body = JsonHelper.toJson(info);
      // Unlike the full-permission query, this route is fixed to the sdk prefix whatever the
      // server path is.
      String result = this.drmServer.post("/sdk/permQuery/hasReadPermission", body);
      ApiResult<Boolean> apiResult = (ApiResult<Boolean>)JsonHelper.getMapper().readValue(result, new TypeReference<ApiResult<Boolean>>() {  } );
      if (apiResult.getCode() != 200) {
        throw new DrmException("request file read permission error:" + apiResult.getMessage());
      }
      return ((Boolean)apiResult.getData()).booleanValue();
    } catch (Exception e) {
      throw new DrmException("request file read permission error", e);
    }
  }

  public List<SearchAccountResult> listAllSuppliers()
    throws DrmException
  {
    // For example, the sdk path yields /sdk/suppliers, which is fetched with a GET through
    // DrmServer.request.
    String url = "/" + this.drmServer.getPath() + "/suppliers";
    try {
      String result = this.drmServer.request(url);
      ApiResult<List<SearchAccountResult>> apiResult = (ApiResult<List<SearchAccountResult>>)JsonHelper.getMapper().readValue(result, new TypeReference<ApiResult<List<SearchAccountResult>>>() {  } );
      if (apiResult.getCode() != 200) {
        throw new DrmException("list suppliers error:" + apiResult.getMessage());
      }
      return (List)apiResult.getData();
    }
    catch (Exception e) {
      throw new DrmException("list suppliers error", e);
    }
  }

  @Deprecated
  public Page<SearchAccountResult> querySuppliers(String search, int pageNo, int pageSize)
    throws DrmException
  {
    throw new DrmException("not support page query suppliers");
  }

  public SdkPolicyInfo readRemoteSdkPolicyInfo()
    throws DrmException
  {
    try
    {
      String url = "/" + this.drmServer.getPath() + "/policy/sdk";
      String result = this.drmServer.request(url);
      // A null or empty body is rejected before JSON parsing; like every failure here, it is
      // rewrapped by the catch below.
      if ((result == null) || ("".equals(result))) {
        throw new DrmException("remote request get failed. result is empty!");
      }

      DsmLogger.info("readRemoteSdkPolicyInfo resp:" + result);
      SdkPolicyInfoResponse infoResp = (SdkPolicyInfoResponse)



        JsonHelper.fromJson(
        result, SdkPolicyInfoResponse.class);

      if (infoResp.getCode() != 200) {
        throw new DrmException("remote request data parse failed. code:" + infoResp.getCode() + ",message:" + infoResp.getMessage());
      }

      return (SdkPolicyInfo)infoResp.getData();
    } catch (Exception e) {
      throw new DrmException("readRemoteSdkPolicyInfo:remote request failed.", e);
    }
  }

  /**
   * Returns true when the file was downloaded and false when the local MD5 already matches the
   * remote hash. The remote lookup runs first, so a failed lookup throws before the local file is
   * touched; a missing local file is always downloaded.
   */
  public boolean updateSdkPolicyFile(File local)
    throws DrmException
  {
    SdkPolicyInfo latestInfo = readRemoteSdkPolicyInfo();

    if (local.exists()) {
      String localHash = FileHelper.getFileMD5Hash(local);
      DsmLogger.info("verify hash: local:" + localHash + ", remote:" + latestInfo.getHash());
      if (latestInfo.getHash().equals(localHash)) {
        return false;
      }

      // The download URL from the policy info goes to DrmServer.download unchanged, so it must be
      // a complete URL rather than a path.
      this.drmServer.download(latestInfo.getDownloadUrl(), local);
      return true;
    }

    this.drmServer.download(latestInfo.getDownloadUrl(), local);
    return true;
  }
}
