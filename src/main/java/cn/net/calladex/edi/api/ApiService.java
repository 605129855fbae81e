/*
 * Contract for the permission, supplier and policy-file calls made against the remote server; each
 * method reports failure by throwing DrmException rather than returning an error value.
 */
package cn.net.calladex.edi.api;

import cn.net.calladex.edi.exception.DrmException;

import java.io.File;
import java.util.List;

public abstract interface ApiService
{
  public abstract int findFilePermission(String account, String fileHeader, String fileMd5)
    throws DrmException;

  public abstract boolean updateSdkPolicyFile(File policyFile)
    throws DrmException;

  public abstract boolean hasReadPermission(String account, String fileHeader)
    throws DrmException;

  public abstract List<SearchAccountResult> listAllSuppliers()
    throws DrmException;

  /**
   * ApiServiceImpl rejects this call by always throwing DrmException.
   */
  @Deprecated
  public abstract Page<SearchAccountResult> querySuppliers(String search, int pageNo, int pageSize)
    throws DrmException;
}
