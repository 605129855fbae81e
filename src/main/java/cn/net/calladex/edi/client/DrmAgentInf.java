/*
 * Declares the agent contract that DrmAgent.getInstance returns. It covers configuration, several
 * encryption variants, decryption, reading file headers, permission checks, the supplier list,
 * secret levels and API key checks. Most operations come in pairs, one taking a File and one
 * wrapping an OutputStream, or one taking a File and one taking a byte[] key. Most methods declare
 * DrmException.
 */
package cn.net.calladex.edi.client;

import cn.net.calladex.edi.api.SearchAccountResult;
import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.reader.DrmFileInfo;
import cn.net.calladex.edi.header.reader.EncryptFileInfo;
import cn.net.calladex.edi.policy.SecretLevelInfo;

import java.io.File;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

public interface DrmAgentInf {
    public DrmAgentConfig getConfig();

    /**
     * DrmAgent calls this once from its constructor, with a config whose defaults are already
     * applied.
     */
    public void initConfig(DrmAgentConfig config) throws DrmException;

    /**
     * Declares no checked exception, unlike most methods here.
     */
    public void close();

    /**
     * Each encrypt*File method takes the source File and returns a long. The matching stream
     * method takes an OutputStream and returns an OutputStream.
     */
    public long encryptBasicFile(File srcFile, String userId, int userType)
            throws DrmException;

    public OutputStream encryptBasicStream(OutputStream out, String userId,
            int userType) throws DrmException;

    public long encryptSupplierFile(File srcFile, String[] supplierIds,
            int level, Date startTime, Date endTime, boolean allowPrint,
            boolean allowCopy, int userType) throws DrmException;

    /**
     * Unlike encryptSupplierFile, this stream form also takes a userId and a second userType2
     * value, and has no allowPrint or allowCopy flags.
     */
    public OutputStream encryptSupplierStream(OutputStream out, String userId,
            int userType, String[] supplierIds, int level, Date startTime,
            Date endTime, int userType2) throws DrmException;

    public long encryptMbFile(File srcFile, String mbId, String mbName,
            int userType, String description) throws DrmException;

    public OutputStream encryptMbStream(OutputStream out, String mbId,
            String mbName, int userType, String description)
            throws DrmException;

    /**
     * Extends encryptMbFile with an orderId, a day count and an end time.
     */
    public long encryptMbAuthFile(File srcFile, String mbId, String mbName,
            int userType, String description, String orderId, int days,
            Date endTime) throws DrmException;

    public OutputStream encryptMbAuthStream(OutputStream out, String mbId,
            String mbName, int userType, String description, String orderId,
            int days, Date endTime) throws DrmException;

    /**
     * Unlike the supplier variant, this takes a single userId, and adds days plus both start and
     * end times.
     */
    public long encryptAuthFile(File srcFile, String userId, int userType,
            String description, int days, Date startTime, Date endTime,
            boolean allowPrint, boolean allowCopy) throws DrmException;

    public OutputStream encryptAuthStream(OutputStream out, String userId,
            int userType, String description, int days, Date startTime,
            Date endTime, boolean allowPrint, boolean allowCopy)
            throws DrmException;

    /**
     * Takes an end time but no start time, plus three extra strings: msgContent, oraContent and
     * imageUrl.
     */
    public long encryptWatermarkAuthFile(File srcFile, String userId,
            int userType, String description, int days, Date endTime,
            String msgContent, String oraContent, String imageUrl)
            throws DrmException;

    /**
     * Despite the String suffix, this follows the stream pattern: it takes and returns an
     * OutputStream.
     */
    public OutputStream encryptWatermarkAuthString(OutputStream out,
            String userId, int userType, String description, int days,
            Date endTime, String msgContent, String oraContent, String imageUrl)
            throws DrmException;

    /**
     * The File overload returns a long, like the encrypt file methods; the stream overload returns
     * an OutputStream.
     */
    public long decrypt(File srcFile) throws DrmException;

    public OutputStream decrypt(OutputStream out) throws DrmException;

    /**
     * The header queries that follow (getDrmFileInfo, isEncrypted, hasReadPermission) each come as
     * a File overload and a byte[] key overload.
     */
    public DrmFileInfo getDrmFileInfo(File srcFile) throws DrmException;

    public DrmFileInfo getDrmFileInfo(byte[] key) throws DrmException;

    public boolean isEncrypted(File srcFile) throws DrmException;

    public boolean isEncrypted(byte[] key) throws DrmException;

    public boolean hasReadPermission(File srcFile, String userId)
            throws DrmException;

    public boolean hasReadPermission(byte[] key, String userId)
            throws DrmException;

    /**
     * Returns an EncryptFileInfo rather than a DrmFileInfo, and declares no checked exception.
     */
    public EncryptFileInfo readFileInfo(File file);

    public List<SearchAccountResult> listAllSuppliers() throws DrmException;

    /**
     * Takes a plain int level and declares no checked exception.
     */
    public SecretLevelInfo getSecretLevel(int level);

    /**
     * Permissions are returned as an int. getFilePermission has File and byte[] key overloads,
     * while getRemoteFilePermission takes only a File.
     */
    public int getFilePermission(File file, String loginName)
            throws DrmException;

    public int getRemoteFilePermission(File file, String loginName)
            throws DrmException;

    public int getFilePermission(byte[] key, String loginName)
            throws DrmException;

    /**
     * Returns a boolean and declares no checked exception.
     */
    public boolean verifyApiKey(String apiKey);
}
