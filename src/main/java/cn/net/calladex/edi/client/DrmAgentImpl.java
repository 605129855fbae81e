/*
 * Loads an encrypted, zipped policy file, checks the configured credentials against it, and then
 * serves encryption, decryption and permission queries on DRM files and their headers. initConfig
 * must run first: it builds the API service, loads the policy (downloading it when no local copy
 * exists) and, with a positive refresh interval, schedules periodic reloads. Until a load
 * succeeds, enable stays false and most operations throw. Most policy collections are rebuilt and
 * swapped in whole on each load. Permission answers combine local rules (author ownership,
 * user-level grants per secret level, a per-file authorized user with a time window) and can fall
 * back to the remote server.
 */
package cn.net.calladex.edi.client;

import cn.net.calladex.edi.api.ApiService;
import cn.net.calladex.edi.api.ApiServiceImpl;
import cn.net.calladex.edi.api.DrmServer;
import cn.net.calladex.edi.api.SearchAccountResult;
import cn.net.calladex.edi.crypto.DrmDecryptOutputStream;
import cn.net.calladex.edi.crypto.DrmEncryptOutputStream;
import cn.net.calladex.edi.crypto.DrmSupplierEncryptOutputStream;
import cn.net.calladex.edi.crypto.FileEncryptor;
import cn.net.calladex.edi.crypto.FileEncryptorImpl;
import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.exception.Exceptions;
import cn.net.calladex.edi.header.FileHeadBuilder;
import cn.net.calladex.edi.header.builder.AuthFileHead;
import cn.net.calladex.edi.header.builder.BasicFileHead;
import cn.net.calladex.edi.header.builder.MbFileHead;
import cn.net.calladex.edi.header.builder.SupplierFileHead;
import cn.net.calladex.edi.header.builder.WatermarkHead;
import cn.net.calladex.edi.header.reader.AuthFileInfo;
import cn.net.calladex.edi.header.reader.DrmExtInfo;
import cn.net.calladex.edi.header.reader.DrmFileHeadReader;
import cn.net.calladex.edi.header.reader.DrmFileInfo;
import cn.net.calladex.edi.header.reader.EncryptFileInfo;
import cn.net.calladex.edi.header.reader.MbFileInfo;
import cn.net.calladex.edi.policy.Account;
import cn.net.calladex.edi.policy.Department;
import cn.net.calladex.edi.policy.SdkAccount;
import cn.net.calladex.edi.policy.SdkInfo;
import cn.net.calladex.edi.policy.SdkPolicy;
import cn.net.calladex.edi.policy.SecretLevelInfo;
import cn.net.calladex.edi.policy.UserLevelAuthInfo;
import cn.net.calladex.edi.policy.UserLevelInfo;
import cn.net.calladex.edi.util.Base64;
import cn.net.calladex.edi.util.CryptoUtils;
import cn.net.calladex.edi.util.DrmFileUtils;
import cn.net.calladex.edi.util.DrmUUID;
import cn.net.calladex.edi.util.DsmLogger;
import cn.net.calladex.edi.util.FileHelper;
import cn.net.calladex.edi.util.FtMbLibrary;
import cn.net.calladex.edi.util.JsonHelper;
import cn.net.calladex.edi.util.RadixUtils;
import cn.net.calladex.edi.util.StringUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

/**
 * 代理类的实现类
 */
public class DrmAgentImpl implements DrmAgentInf {

	/**
	 * Permission bits tested against sdkInfo.getPermission() by verifyPermission; each flag is one
	 * bit, so a permission value of 3 grants both encrypt and decrypt.
	 */
	public static final int SDK_ENCRYPT = 1;
	public static final int SDK_DECRYPT = 1 << 1;
	public static final int SDK_LIMIT_DECRYPT = 1 << 2;
	public static final int SDK_DOC_READ = 1 << 3;

	/**
	 * loadPolicy reads the zip entry named by this string minus its last four characters:
	 * "sdk.policy.dat" has 14 characters, so the entry is "sdk.policy".
	 */
	private static final String policyFileName = "sdk.policy.dat";
	/**
	 * Passed to CryptoUtils.decrypt, with a zero third argument, to decrypt the policy entry.
	 */
	private static final String policyKey = "<POLICY_KEY>";

	/**
	 * Set to true only as the last step of a successful loadPolicy and back to false on any load
	 * failure; most public methods check it before touching sdkInfo or key.
	 */
	public boolean enable = false;
	public SdkInfo sdkInfo;
	public DrmAgentConfig config;

	/**
	 * Keyed by login name; authNameAccounts below is keyed by auth name. Both are replaced as new
	 * maps by setAccounts, never mutated, so readers see one complete map.
	 */
	public volatile Map<String, Account> accounts = new HashMap<String, Account>();
	/**
	 * Unlike the policy maps, this one is only filled by setDepartments, which clears and refills
	 * it in place.
	 */
	public Map<Long, Department> departments = new HashMap<Long, Department>();
	public volatile Map<String, Account> authNameAccounts = new HashMap<String, Account>();
	public volatile Map<Integer, SecretLevelInfo> secretLevels = new HashMap<Integer, SecretLevelInfo>();
	public volatile Map<Integer, UserLevelInfo> userLevels = new HashMap<Integer, UserLevelInfo>();
	/**
	 * Kept sorted by user level id, which findUserLevelAuthInfo's binary search depends on; null
	 * until a policy with auth infos has loaded.
	 */
	public volatile List<UserLevelAuthInfo> authInfos;
	public ApiService apiService;
	/**
	 * Agent key decoded from the policy's hex key value; passed together with algorithm into every
	 * encrypt, decrypt and header operation.
	 */
	public byte[] key;
	public byte algorithm;
	public String dynamicKey;

	public FileEncryptor fileEncryptor;
	public ScheduledExecutorService scheduler;

	/**
	 * loadPolicy only adds to this set, so API keys from earlier policy loads remain accepted.
	 */
	public Set<String> apiKeys = new HashSet<String>();

	/**
	 * The same comparator is used for sorting in setAuthInfos and for searching in
	 * findUserLevelAuthInfo, so both agree on the order.
	 */
	public static final Comparator<UserLevelAuthInfo> UserLevelAuthInfoComparator = new SortUserLevelAuthInfoByLevelId();

	/**
	 * Copies authInfos to a local first, so a concurrent reload cannot swap the list mid-search.
	 * It probes with an info holding only the level id; binarySearch returns a non-negative index
	 * on a hit and a negative insertion point on a miss, which becomes null.
	 */
	private UserLevelAuthInfo findUserLevelAuthInfo(Long userLevelId) {
		List<UserLevelAuthInfo> infos = authInfos;
		if (infos == null) {
			return null;
		}
		UserLevelAuthInfo key = new UserLevelAuthInfo(userLevelId);
		int index = Collections.binarySearch(infos, key, UserLevelAuthInfoComparator);
		if (index > -1) {
			UserLevelAuthInfo info = infos.get(index);
			return info;
		}
		return null;
	}

	/**
	 * Must run before loadPolicy, because downloadPolicy goes through apiService.
	 */
	private void initDrmApiService() {
		DrmServer server = new DrmServer(config.getServerIp(), config.getPort(), config.isSecure(), config.getUserId(), config.getPassword(),
			config.getPath());
		apiService = new ApiServiceImpl(server);
	}

	/**
	 * Synchronized so the scheduled refresh and initConfig cannot load at the same time. Any
	 * exception inside the try, including the DrmExceptions thrown there, disables the agent,
	 * deletes the local policy so the next load downloads it again, and surfaces as one generic
	 * DrmException. A failure in the initial download happens before the try and propagates
	 * unchanged.
	 */
	private synchronized void loadPolicy() throws DrmException {
		File policyFile = new File(config.getPolicyPath() + File.separator + policyFileName);
		if (!policyFile.exists()) {
			downloadPolicy(policyFile);
		}
		ZipFile zipFile = null;
		InputStream inputStream = null;
		try {
			// GBK is the charset used to decode the zip's entry names.
			zipFile = new ZipFile(policyFile, "GBK");
			ZipArchiveEntry zipEntry = zipFile.getEntry(policyFileName.substring(0, policyFileName.length()-4));

			if (zipEntry == null) {
				throw new DrmException("SDK init error:invalid policy file.");
			}

			inputStream = zipFile.getInputStream(zipEntry);

			byte[] bytes = CryptoUtils.decrypt(inputStream, policyKey, (byte) 0);
			String json = new String(bytes, "UTF-8");
			SdkPolicy sdkPolicy = JsonHelper.fromJson(json, SdkPolicy.class);
			if (sdkPolicy == null) {
				throw new DrmException("SDK init error:invalid policy data.");
			}
			final SdkInfo info = sdkPolicy.getSdkInfo();

			// First tries an exact match on login name and plain password. Failing that, the
			// extended login map must hold the user id as key with the hex MD5 of the configured
			// password as value; for user "u1" and password "p", the entry "u1" must equal the hex
			// digest of "p".
			if (!config.getUserId().equals(info.getLoginName())
					|| !config.getPassword().equals(info.getPassword())) {
				Map<String, String> extendsLoginInfo = info.getExtendsLoginInfo();
				if (extendsLoginInfo == null || extendsLoginInfo.isEmpty()) {
					throw new DrmException("SDK init error:login failed.");
				}
				MessageDigest msgDigest = MessageDigest.getInstance("MD5");
				// getBytes() uses the platform default charset, so non-ASCII passwords digest
				// differently on differently configured hosts.
				msgDigest.update(config.getPassword().getBytes());
				String password = RadixUtils.bytesToHexString(msgDigest.digest());

				boolean ok = false;
				for (Map.Entry<String, String> entry : extendsLoginInfo.entrySet()) {
					if (config.getUserId().equals(entry.getKey())
							&& password.equals(entry.getValue())) {
						ok = true;
						break;
					}
				}
				if (!ok) {
					throw new DrmException("SDK init error:ext login failed.");
				}
			}

			// sdkInfo and the key material are installed only after the credential check has
			// passed.
			this.sdkInfo = info;

			this.dynamicKey = sdkPolicy.getDynamicKey();
			key = RadixUtils.hexStringToBytes(sdkPolicy.getKeyInfo().getValue());
			this.algorithm = (byte) sdkPolicy.getKeyInfo().getAlgorithm();

			// Accounts are always replaced, with an empty map when the policy has none; auth
			// infos, secret levels and user levels keep their previous values when the policy's
			// list is null or empty.
			setAccounts(sdkPolicy.getAccounts());
			setAuthInfos(sdkPolicy.getAuthInfos());
			setSecretLevels(sdkPolicy.getSecretLevelInfos());
			setUserLevels(sdkPolicy.getUserLevelInfos());

			List<SdkAccount> sdkAccounts = sdkPolicy.getSdkAccounts();
			if (sdkAccounts != null && !sdkAccounts.isEmpty()) {
				for (SdkAccount sdkAccount : sdkAccounts) {
					if (sdkAccount.getApiKey() != null) {
						this.apiKeys.add(sdkAccount.getApiKey());
					}
				}
			}

			// Rebuilt on every load so the encryptor uses the newly loaded sdkInfo and algorithm.
			this.fileEncryptor = new FileEncryptorImpl(sdkInfo, algorithm);

			// Set last, once every field above has been installed.
			this.enable = true;
		} catch (Exception e) {
			DsmLogger.info(e);
			this.enable = false;
			e.printStackTrace();
			// Removing the file makes the next loadPolicy call download a fresh copy instead of
			// retrying the same bad data.
			policyFile.delete();
			throw new DrmException("SDK init error:invalid policy dat.");
		} finally {
			IOUtils.closeQuietly(zipFile);
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Resolves an auth name to its account's login name; names with no matching account pass
	 * through unchanged. With auth name "zhang" mapped to login "z01", this returns "z01".
	 */
	private String matchAccountName(String name) {
		Account account = findAccount(name);
		return account != null ? account.getLoginName() : name;
	}

	/**
	 * File type 2 yields basic info with the AuthFileInfo extension, type 15 yields the mb
	 * variant, and any other type yields basic info without extension. The mb code is 2 when the
	 * header was read straight from the file (full) and 3 when it came through the native library.
	 * Each cast assumes the extension matches the file type.
	 */
	private EncryptFileInfo readFileInfo(DrmFileHeadReader reader, boolean full) {
		DrmFileInfo info = reader.readFileInfo();
		DrmExtInfo extInfo = info.getDrmExtInfo();
		String md5 = info.getFileUUID();
		String authorId = info.getAuthorId();
		int secretLevelId = info.getSecretLevelId();
		int algorithm = info.getFileType();
		switch (algorithm) {
			case 2:
				AuthFileInfo authInfo = (AuthFileInfo) extInfo;
				return EncryptFileInfo.basic(md5, authorId, secretLevelId, authInfo);
			case 15:
				MbFileInfo info1 = (MbFileInfo) extInfo;
				return EncryptFileInfo.mb(full ? 2 : 3,
						md5, authorId, secretLevelId,
						info1);
			default:
				return EncryptFileInfo.basic(md5, authorId, secretLevelId, null);
		}
	}

	private void scheduleUpdateSdkPolicy() {
		DsmLogger.info("begin to scheduleUpdateSdkPolicy:" + config.getPolicyRefreshInterval()+"/m");
		// Single thread, so refreshes never overlap. The initial delay of 0 means a refresh also
		// runs right after initConfig's own load.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				try {
					File policyFile = new File(config.getPolicyPath() + File.separator + policyFileName);
					// Reloads only when the download reports a new file. Exceptions are caught,
					// because a throwing task would stop scheduleAtFixedRate from running it
					// again.
					if (downloadPolicy(policyFile)) {
						loadPolicy();
					}
					DsmLogger.info("refreshed local policy succesfully.");
				} catch (Exception e) {
					DsmLogger.info(e);
				}
			}
		}, 0, config.getPolicyRefreshInterval(), TimeUnit.MINUTES);
	}

	/**
	 * Builds fresh maps and assigns them at the end, so readers of the volatile fields never see a
	 * half-built map; duplicate login or auth names keep the last account.
	 */
	private void setAccounts(List<Account> accounts) {
		Map<String, Account> accountMap = new HashMap<String, Account>();
		Map<String, Account> authNameMap = new HashMap<String, Account>();
		if (accounts != null && !accounts.isEmpty()) {
			for (Account account : accounts) {
				accountMap.put(account.getLoginName(), account);
				if (account.getAuthName() != null) {
					authNameMap.put(account.getAuthName(), account);
				}
			}
		}
		this.accounts = accountMap;
		this.authNameAccounts = authNameMap;
	}

	private void setAuthInfos(List<UserLevelAuthInfo> infos) {
		if (infos != null && !infos.isEmpty()) {
			// Sorts the policy's own list in place before publishing it; findUserLevelAuthInfo
			// relies on this order.
			Collections.sort(infos, UserLevelAuthInfoComparator);
			this.authInfos = infos;
		}
	}

	private void setSecretLevels(List<SecretLevelInfo> infos) {
		if (infos != null && !infos.isEmpty()) {
			Map<Integer, SecretLevelInfo> levels = new HashMap<Integer, SecretLevelInfo>();
			for (SecretLevelInfo info : infos) {
				// Duplicate levels keep the last entry; setUserLevels below follows the same rule.
				levels.put(info.getLevel(), info);
			}
			this.secretLevels = levels;
		}
	}

	private void setUserLevels(List<UserLevelInfo> infos) {
		if (infos != null && !infos.isEmpty()) {
			Map<Integer, UserLevelInfo> levels = new HashMap<Integer, UserLevelInfo>();
			for (UserLevelInfo info : infos) {
				levels.put(info.getLevel(), info);
			}
			this.userLevels = levels;
		}
	}

	/**
	 * The enable check must come first, because verifyPermission dereferences sdkInfo, which is
	 * null before the first successful load.
	 */
	private void verifyEncryptPermission() throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_ENCRYPT)) {
			throw new DrmException("without ENCRYPT permission, please contact administrator.");
		}
	}

	/**
	 * Bitwise test of one flag: permission 5 (encrypt plus limit decrypt) & SDK_DECRYPT (2) is 0,
	 * so decrypt is refused.
	 */
	private boolean verifyPermission(int type) {
		return (type & sdkInfo.getPermission()) != 0;
	}

	@Override
	public void close() {
		// the scheduler only exists when a refresh interval was configured
		if (scheduler != null) {
			// shutdownNow stops future refreshes and interrupts one that is running.
			scheduler.shutdownNow();
		}
	}

	@Override
	public OutputStream decrypt(OutputStream outputStream) throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_DECRYPT)) {
			throw new DrmException("without DECRYPT permission, please contact administrator.");
		}
		return new DrmDecryptOutputStream(outputStream, key);
	}

	/**
	 * Builds the header bytes with the agent key and algorithm; either decrypt bit is accepted.
	 */
	public byte[] digestHeader(FileHeadBuilder head) throws DrmException, InvalidKeyException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_DECRYPT) && !verifyPermission(SDK_LIMIT_DECRYPT)) {
			throw new DrmException("without DECRYPT or LIMIT_DECRYPT permission, please contact administrator.");
		}
		return head.getHeader(key, algorithm);
	}

	/**
	 * The boolean result is what the scheduled refresh uses to decide whether to reload;
	 * loadPolicy ignores it when fetching a missing file.
	 */
	public boolean downloadPolicy(File file) throws DrmException {
		return apiService.updateSdkPolicyFile(file);
	}

	/**
	 * The key parameter shadows the field, so the caller's key, not the policy key, is given to
	 * the encryptor.
	 */
	public byte[] encrypt(byte[] content, byte[] key) throws DrmException, InvalidKeyException, IOException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_ENCRYPT)) {
			throw new DrmException("without ENCRYPT permission, please contact administrator.");
		}
		return fileEncryptor.encrypt(content, key);
	}

	@Override
	public long encryptAuthFile(File file, String authorId,
								int secretLevelId, String userName,
								int fileScreenPermission, Date beginTime,
								Date endDate, boolean screenShotWaterMark,
								boolean printWaterMark)
			throws DrmException {
		verifyEncryptPermission();

		if (isEncrypted(file)) {
			throw new DrmException(file.getAbsolutePath() + "是密文，不可再次加密!");
		}

		userName = matchAccountName(userName);
		AuthFileHead header = new AuthFileHead(authorId, 0, secretLevelId, userName, fileScreenPermission, beginTime, endDate, screenShotWaterMark, printWaterMark);

		return fileEncryptor.encrytFile(file, header, key);
	}

	@Override
	public OutputStream encryptAuthStream(OutputStream os, String authorId,
										  int secretLevelId, String userName, int filePermission,
										  Date beginTime, Date endDate, boolean fileScreenShotWaterMark,
										  boolean filePrintWaterMark) throws DrmException {
		verifyEncryptPermission();

		return new DrmEncryptOutputStream(os, key, algorithm, authorId,
				secretLevelId, userName, filePermission,
				beginTime, endDate, fileScreenShotWaterMark, filePrintWaterMark);
	}

	@Override
	public long encryptBasicFile(File file, String authorId, int secretLevelId) throws DrmException {
		verifyEncryptPermission();

		if (isEncrypted(file)) {
			throw new DrmException(file.getAbsolutePath() + "是密文，不可再次加密!");
		}

		// Unlike encryptAuthFile, here it is the author that gets resolved to a login name.
		authorId = matchAccountName(authorId);
		BasicFileHead header = new BasicFileHead(authorId, 0, secretLevelId);
		return fileEncryptor.encrytFile(file, header, key);
	}

	@Override
	public OutputStream encryptBasicStream(OutputStream os, String authorId,
										   int secretLevelId) throws DrmException {
		verifyEncryptPermission();

		return new DrmEncryptOutputStream(os, key, algorithm, authorId, secretLevelId);
	}

	@Override
	public long encryptMbAuthFile(File file, String fileUUID,
								  String authorId, int secretLevelId,
								  String readMode, String userName,
								  int fileScreenPermission, Date userDate)
			throws DrmException {
		verifyEncryptPermission();

		if (isEncrypted(file)) {
			throw new DrmException(file.getAbsolutePath() + "是密文，不可再次加密!");
		}

		// Neither authorId nor userName is resolved through the account maps for mb headers.
		MbFileHead header = new MbFileHead(authorId, secretLevelId, readMode,
				userName, fileScreenPermission,
				userDate);

		// A null or blank UUID is passed as null to the encryptor; otherwise it is converted to
		// bytes.
		byte[] uuid = StringUtils.isNotBlank(fileUUID) ? DrmUUID.UUID2bytes(fileUUID) : null;

		return fileEncryptor.encrytFile(file, header, uuid, key);
	}

	@Override
	public OutputStream encryptMbAuthStream(OutputStream os, String fileUUID,
											String authorId, int secretLevelId,
											String readMode, String userName,
											int fileScreenPermission, Date userDate)
			throws DrmException {
		verifyEncryptPermission();

		return new DrmEncryptOutputStream(os, key, algorithm, fileUUID, authorId, secretLevelId,
				readMode, userName, fileScreenPermission, userDate);
	}

	@Override
	public long encryptMbFile(File file, String fileUUID, String authorId,
							  int secretLevelId, String readMode)
			throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}

		if (!verifyPermission(SDK_ENCRYPT)) {
			throw new DrmException("without ENCRYPT permission, please contact administrator.");
		}

		if (isEncrypted(file)) {
			throw new DrmException(file.getAbsolutePath() + "是密文，不可再次加密!");
		}

		MbFileHead header = new MbFileHead(authorId, secretLevelId, readMode);

		byte[] uuid = StringUtils.isNotBlank(fileUUID) ? DrmUUID.UUID2bytes(fileUUID) : null;

		return fileEncryptor.encrytFile(file, header, uuid, key);
	}

	@Override
	public OutputStream encryptMbStream(OutputStream os, String fileUUID,
										String authorId, int secretLevelId, String readMode)
			throws DrmException {
		verifyEncryptPermission();
		return new DrmEncryptOutputStream(os, key, algorithm, fileUUID, authorId, secretLevelId, readMode);
	}

	@Override
	public long encryptSupplierFile(File file, String[] applyNames,
									int supplierFilePrerogative, Date startTime,
									Date endTime,
									boolean screenShotWaterMark,
									boolean printWaterMark,
									int userDepartmentId)
			throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}

		if (!verifyPermission(SDK_ENCRYPT)) {
			throw new DrmException("without ENCRYPT permission, please contact administrator.");
		}
		if (!isEncrypted(file)) {
			throw new DrmException(file.getAbsolutePath() + "明文不可以制作供应商文件");
		}

		DrmFileInfo encryptInfo = getDrmFileInfo(file);
		SupplierFileHead header;
		// Chosen by the extension's runtime type rather than the file-type code; stored watermark
		// flags count as set only when equal to 1.
		if (encryptInfo.getDrmExtInfo() instanceof AuthFileInfo) {
			AuthFileInfo authFileInfo = (AuthFileInfo) encryptInfo.getDrmExtInfo();

			header = new SupplierFileHead(
					encryptInfo.getAuthorId(),
					encryptInfo.getDepartmentId(),
					encryptInfo.getSecretLevelId(),
					true,
					authFileInfo.getAuthUserId(),
					authFileInfo.getPermission(),
					authFileInfo.getStartTime(),
					authFileInfo.getEndTime(),
					authFileInfo.getSupportScreenWaterMark() == 1,
					authFileInfo.getSupportPrintWaterMark() == 1,
					applyNames,
					supplierFilePrerogative,
					startTime,
					endTime,
					screenShotWaterMark,
					printWaterMark,
					userDepartmentId);
		} else {
			// Non-auth files carry no prior authorization, so those slots get null, 0 and false.
			header = new SupplierFileHead(
					encryptInfo.getAuthorId(),
					encryptInfo.getDepartmentId(),
					encryptInfo.getSecretLevelId(),
					false,
					null, 0, null, null, false, false,
					applyNames,
					supplierFilePrerogative,
					startTime,
					endTime,
					screenShotWaterMark,
					printWaterMark,
					userDepartmentId);
		}
		//解密
		decrypt(file);
		return fileEncryptor.encrytFile(file, header, key);
	}

	@Override
	public OutputStream encryptSupplierStream(OutputStream outputStream,
											  String authorId, int secretLevelId,
											  String[] applyNames,
											  int supplierFilePrerogative,
											  Date startTime, Date endTime,
											  int userDepartmentId) throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}

		if (!verifyPermission(SDK_ENCRYPT)) {
			throw new DrmException("without ENCRYPT permission, please contact administrator.");
		}

		// The two watermark flags are always false on supplier streams.
		return new DrmSupplierEncryptOutputStream(outputStream, key,
				algorithm, authorId, secretLevelId,
				applyNames,
				supplierFilePrerogative,
				startTime, endTime,
				false, false,
				userDepartmentId);
	}

	@Override
	public long encryptWatermarkAuthFile(File file, String authorId,
										 int secretLevelId, String userName,
										 int fileScreenPermission, Date beginTime,
										 String watermarkText,
										 String watermarkMsgDigest,
										 String watermarkappendText)
			throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_ENCRYPT)) {
			throw new DrmException("without ENCRYPT permission, please contact administrator.");
		}

		if (isEncrypted(file)) {
			throw new DrmException(file.getAbsolutePath() + "是密文，不可再次加密!");
		}

		// The recipient is resolved to a login name, while authorId is used as given.
		userName = matchAccountName(userName);

		WatermarkHead header = new WatermarkHead(authorId, 0,
				secretLevelId,
				userName, fileScreenPermission, beginTime,
				watermarkText, watermarkMsgDigest, watermarkappendText);

		return fileEncryptor.encrytFile(file, header, key);
	}

	@Override
	public OutputStream encryptWatermarkAuthString(OutputStream os,
												   String authorId,
												   int secretLevelId, String userName,
												   int fileScreenPermission, Date beginTime,
												   String watermarkText,
												   String watermarkMsgDigest,
												   String watermarkappendText)
			throws DrmException {
		verifyEncryptPermission();

		userName = matchAccountName(userName);

		return new DrmEncryptOutputStream(os, key, algorithm, authorId,
				secretLevelId, userName, fileScreenPermission,
				beginTime,
				watermarkText, watermarkMsgDigest, watermarkappendText);
	}

	/**
	 * Tries login name first and falls back to auth name, so a login name wins when a string is
	 * both.
	 */
	public Account findAccount(String loginName) {
		Account account = this.accounts.get(loginName);
		return account == null ? this.authNameAccounts.get(loginName) : account;
	}

	/**
	 * These return views of whichever map is current at call time; a view held across a reload
	 * keeps showing the old map.
	 */
	public Collection<Account> findAllAccounts() {
		return accounts.values();
	}

	public Collection<Department> findAllDepartments() {
		return departments.values();
	}

	public Collection<SecretLevelInfo> findAllSecretLevels() {
		return secretLevels.values();
	}

	public Collection<UserLevelInfo> findAllUserLevels() {
		return userLevels.values();
	}

	/**
	 * Derives the body key from the header's key and the agent key; either decrypt bit is
	 * accepted.
	 */
	public byte[] generatorFileKey(FileHeadBuilder head) throws DrmException, InvalidKeyException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_DECRYPT) && !verifyPermission(SDK_LIMIT_DECRYPT)) {
			throw new DrmException("without DECRYPT or LIMIT_DECRYPT permission, please contact administrator.");
		}
		return fileEncryptor.generateBodyKey(head.getHeaderKey(), key);
	}

	@Override
	public DrmAgentConfig getConfig() {
		return config;
	}

	public Department getDepartment(Long id) {
		return departments.get(id);
	}

	/**
	 * Hex-encodes the agent key, takes the MD5 of those hex characters and hex-encodes it again in
	 * upper case; whatever the key length, the result is 32 characters. Failures, including a
	 * missing key before the first load, become a RuntimeException.
	 */
	public String getDigestKey() {
		try {
			MessageDigest msgDigest = MessageDigest.getInstance("MD5");
			return RadixUtils.bytesToHexString(msgDigest.digest(RadixUtils.bytesToHexString(key).getBytes())).toUpperCase();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public DrmFileInfo getDrmFileInfo(File file) throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_DOC_READ)) {
			throw new DrmException("need DOC_READ permission, please contact administrator.");
		}
		if (file.length() < 256L) {
			throw new DrmException(file.getAbsolutePath() + " 不是密文!");
		}
		try {
			byte[] headerBytes = DrmFileUtils.readHeadData(file);
			DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(headerBytes);
			if (!fileHeadReader.isEncryptFile()) {
				throw new DrmException(file.getAbsolutePath() + " 不是密文!");
			}
			return fileHeadReader.readFileInfo();
		} catch (IOException e) {
			throw new DrmException(e);
		} catch (DrmException e) {
			throw new DrmException(e);
		}
	}

	public String getDynamicKey() {
		return dynamicKey;
	}

	/**
	 * JSON form of the same header info, with the same checks.
	 */
	public String getEncryptFileInfo(File file) throws DrmException {
		DrmFileInfo encryptFileInfo = getDrmFileInfo(file);
		return JsonHelper.toJson(encryptFileInfo);
	}

	@Override
	public int getFilePermission(File encryptFile, String loginName)
			throws DrmException {
		if (!verifyPermission(SDK_DOC_READ)) {
			throw new DrmException("without DOC_READ permission, please contact administrator.");
		}
		if (encryptFile == null || !encryptFile.exists() || encryptFile.isDirectory()) {
			throw new DrmException("无效参数,文件不存在!");
		}
		byte[] headerBytes;
		try {
			headerBytes = DrmFileUtils.readHeadData(encryptFile);
			if (headerBytes == null) {
				return 0;
			}
			DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(headerBytes);
			if (!fileHeadReader.isEncryptFile()) {
				return 0;
			}
			return getFilePermission(headerBytes, loginName);
		} catch (IOException e) {
			throw new DrmException(e);
		}
	}

	@Override
	public int getRemoteFilePermission(File file, String loginName) throws DrmException {
		if (!verifyPermission(SDK_DOC_READ)) {
			throw new DrmException("without DOC_READ permission, please contact administrator.");
		}

		if (!isEncrypted(file)) {
			throw new DrmException(file.getAbsolutePath() + " 不是密文!");
		}

		try {
			byte[] headerBytes = DrmFileUtils.readHeadData(file);
			String header = Base64.encode(headerBytes);
			String fileDigest = FileHelper.getFileMD5Hash(file);
			return apiService.findFilePermission(loginName, header, fileDigest);
		} catch (DrmException de) {
			throw de;
		} catch (Exception e) {
			throw new DrmException(e);
		}
	}

	public SdkInfo getSdkInfo() {
		return sdkInfo;
	}

	@Override
	public SecretLevelInfo getSecretLevel(int id) {
		return this.secretLevels.get(id);
	}

	public UserLevelInfo getUserLevel(int id) {
		return this.userLevels.get(id);
	}

	@Override
	public boolean hasReadPermission(File encryptFile, String loginName)
			throws DrmException {

		if (!verifyPermission(SDK_DOC_READ)) {
			throw new DrmException("without DOC_READ permission, please contact administrator.");
		}

		byte[] headBytes;
		try {
			headBytes = DrmFileUtils.readHeadData(encryptFile);
			return hasReadPermission(headBytes, loginName);
		} catch (Exception e) {
			throw new DrmException(e);
		}
	}

	/**
	 * Bit 1 of the combined permission means read. It checks owner permission, then the first
	 * grant for the file's secret level, then the per-file authorized user, and returns true as
	 * soon as the bit is set. For example, owner 6 | level grant 1 = 7, which grants read. If
	 * nothing grants read, it returns false unless remote calculation is enabled.
	 */
	public boolean hasReadPermissionDefault(byte[] headBytes, String loginName)
			throws DrmException {
		String headAsStr;
		try {
			DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(headBytes);
			if (!fileHeadReader.isEncryptFile()) {
				throw new DrmException("文件头不是密文!");
			}
			DrmExtInfo extInfo;

			DrmFileInfo fileInfo = fileHeadReader.readFileInfo();
			Account account = findAccount(loginName);
			int filePermission = 0;
			if (account != null) {
				Long userLevelId = account.getUserLevelId();
				UserLevelAuthInfo userLevelAuthInfo = findUserLevelAuthInfo(userLevelId);
				if (userLevelAuthInfo != null) {
					String authorId = fileInfo.getAuthorId();
					// The author may match either the account's login name or the name passed in,
					// which can be an auth name.
					if (authorId != null && !"".equals(authorId)
							&& (account.getLoginName().equals(authorId) || loginName.equals(authorId))) {
						filePermission = filePermission | userLevelAuthInfo.getOwnerPermission();
					}

					if ((filePermission & 1) != 0) {
						return true;
					}

					int secretLevelId = fileInfo.getSecretLevelId();

					// Secret-level grants are always added here, whereas getFilePermission adds
					// them only when isCombineCaculate is set.
					List<UserLevelAuthInfo.SecretLevelAuth> secretLevelAuths = userLevelAuthInfo.getSecretLevelAuth();

					if (secretLevelAuths != null && !secretLevelAuths.isEmpty()) {
						for (UserLevelAuthInfo.SecretLevelAuth secretLevelAuth : secretLevelAuths) {
							if (secretLevelAuth.getLevel() == secretLevelId) {
								filePermission = filePermission | secretLevelAuth.getPermission();
								break;
							}
						}
					}

					if ((filePermission & 1) != 0) {
						return true;
					}
				}
			}

			int fileType = fileInfo.getFileType();
			switch (fileType) {
			case 2:
				extInfo = fileInfo.getDrmExtInfo();
				AuthFileInfo authFileInfo = (AuthFileInfo) extInfo;
				// The grant is ignored before its start or after its end; a null bound leaves that
				// side open.
				Date today = new Date();
				boolean expiart = false;

				Date date = authFileInfo.getStartTime();
				if (date != null && today.before(date)) {
					expiart = true;
				}
				if (!expiart) {
					date = authFileInfo.getEndTime();
					if (date != null && today.after(date)) {
						expiart = true;
					}
				}
				String authUserId;
				if (!expiart
						&& (authUserId = authFileInfo.getAuthUserId()) != null
						&& loginName != null
						&& loginName.equals(authUserId)) {
					filePermission = filePermission | authFileInfo.getPermission();
				}
				if ((filePermission & 1) != 0) {
					return true;
				}
				break;
			// Mb files have only an end bound; the authorized user must be non-blank and equal the
			// login name.
			case 15:
				extInfo = fileInfo.getDrmExtInfo();
				MbFileInfo mbFileInfo = (MbFileInfo) extInfo;
				String authUserId1 = mbFileInfo.getAuthUserId();
				if (StringUtils.isNotBlank(authUserId1) && loginName.equals(authUserId1)) {
					boolean expired = mbFileInfo.getEndTime() != null
							&& new Date().after(mbFileInfo.getEndTime());

					if (!expired) {
						filePermission = filePermission | mbFileInfo.getPermission();
					}
					if ((filePermission & 1) != 0) {
						return true;
					}
				}
				break;
			default:
				break;
			}

			if (!config.isRemoteCaculateFilePerms()) {
				return false;
			}

			// Encoded inside the first try so header errors throw, while the remote call has its
			// own try in which any failure answers false.
			headAsStr = Base64.encode(headBytes);
		} catch (Exception e) {
			throw new DrmException(e);
		}
		try {
			return apiService.hasReadPermission(loginName, headAsStr);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void initConfig(DrmAgentConfig config) throws DrmException {
		this.config = config;
		if (config.isPolicyLog()) {
			DsmLogger.setPath(config.getPolicyPath());
		}
		initDrmApiService();
		loadPolicy();
		if (config.getPolicyRefreshInterval() > 0) {
			scheduleUpdateSdkPolicy();
		}
	}

	@Override
	public boolean isEncrypted(File file) throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (file == null || !file.exists() || file.isDirectory()) {
			throw new DrmException("无效参数,文件不存在!");
		}
		if (file.length() < 256L) {
			return false;
		}
		try {
			byte[] headerBytes = DrmFileUtils.readHeadData(file);
			return new DrmFileHeadReader(headerBytes).isEncryptFile();
		} catch (IOException e) {
			return false;
		} catch (DrmException e) {
			return false;
		}
	}

	@Override
	public List<SearchAccountResult> listAllSuppliers() throws DrmException {
		// Goes straight to the server, without the enable or permission checks.
		return apiService.listAllSuppliers();
	}

	/**
	 * A null or empty list leaves the current departments in place; otherwise the shared map is
	 * cleared and refilled.
	 */
	public void setDepartments(List<Department> departList) {
		if (departList != null && !departList.isEmpty()) {
			this.departments.clear();
			for (Department depart : departList) {
				departments.put(depart.getId(), depart);
			}
		}
	}

	@Override
	public boolean verifyApiKey(String apiKey) {
		// Exact string match; loadPolicy skips null keys.
		return this.apiKeys.contains(apiKey);
	}

	/**
	 * Stream variant of file decryption; either decrypt bit is accepted.
	 */
	public long decrypt(InputStream encryptContentIS,
						OutputStream plainOs)
			throws DrmException {

		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}

		if (!verifyPermission(SDK_DECRYPT)
				&& !verifyPermission(SDK_LIMIT_DECRYPT)) {
			throw new DrmException("without DECRYPT or LIMIT_DECRYPT permission, please contact administrator.");
		}
		return fileEncryptor.decrypt(encryptContentIS, plainOs,
				key);
	}

	@Override
	public boolean hasReadPermission(byte[] headData, String loginName)
			throws DrmException {
		// Checks the header here, and hasReadPermissionDefault checks it again before reading it.
		DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(headData);
		if (!fileHeadReader.isEncryptFile()) {
			throw new DrmException("非有效密文");
		}
		return hasReadPermissionDefault(headData, loginName);
	}

	/**
	 * Any header length other than 256 answers false; unlike the File overload, I/O errors are
	 * thrown.
	 */
	public boolean isEncrypted(InputStream encryptContentIS)
			throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}

		try {
			byte[] headerBytes = DrmFileUtils.readHeadData(encryptContentIS);
			if (headerBytes.length != 256) {
				return false;
			}
			return new DrmFileHeadReader(headerBytes).isEncryptFile();
		} catch (IOException e) {
			throw new DrmException(e.getMessage(), e);
		}
	}

	@Override
	public int getFilePermission(byte[] headBytes, String loginName) throws DrmException {
		if (!verifyPermission(SDK_DOC_READ)) {
			throw new DrmException("without DOC_READ permission, please contact administrator.");
		}

		DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(headBytes);

		DrmFileInfo fileInfo = fileHeadReader.readFileInfo();
		Account account = findAccount(loginName);
		int filePermission = 0;
		if (account != null) {
			Long userLevelId = account.getUserLevelId();
			UserLevelAuthInfo userLevelAuthInfo = findUserLevelAuthInfo(userLevelId);
			if (userLevelAuthInfo != null) {
				String authorId = fileInfo.getAuthorId();
				if (authorId != null && !"".equals(authorId)
						&& (account.getLoginName().equals(authorId) || loginName.equals(authorId))) {
					filePermission = filePermission | userLevelAuthInfo.getOwnerPermission();
				}
				int secretLevelId = fileInfo.getSecretLevelId();

				List<UserLevelAuthInfo.SecretLevelAuth> secretLevelAuths = userLevelAuthInfo.getSecretLevelAuth();

				if (userLevelAuthInfo.isCombineCaculate()
						&& secretLevelAuths != null && !secretLevelAuths.isEmpty()) {
					for (UserLevelAuthInfo.SecretLevelAuth secretLevelAuth : secretLevelAuths) {
						if (secretLevelAuth.getLevel() == secretLevelId) {
							filePermission = filePermission | secretLevelAuth.getPermission();
							break;
						}
					}
				}
			}

		}
		DrmExtInfo extInfo;

		int fileType = fileInfo.getFileType();
		switch (fileType) {
		case 2:
			extInfo = fileInfo.getDrmExtInfo();
			AuthFileInfo authFileInfo = (AuthFileInfo) extInfo;
			String authUserId;
			// The user must match first; only then is the start/end window applied to the grant.
			if ((authUserId = authFileInfo.getAuthUserId()) != null && StringUtils.isNotBlank(authUserId) && loginName.equals(authUserId)) {
				Date today = new Date();
				boolean expiart = false;

				Date date = authFileInfo.getStartTime();
				if (date != null && today.before(date)) {
					expiart = true;
				}
				if (!expiart) {
					date = authFileInfo.getEndTime();
					if (date != null && today.after(date)) {
						expiart = true;
					}
				}
				if (!expiart) {
					filePermission = filePermission | authFileInfo.getPermission();
				}
			}
			break;
		case 15:
			extInfo = fileInfo.getDrmExtInfo();
			MbFileInfo mbFileInfo = (MbFileInfo) extInfo;
			String authUserId1 = mbFileInfo.getAuthUserId();
			if (StringUtils.isNotBlank(authUserId1) && loginName.equals(authUserId1)) {
				boolean expired = mbFileInfo.getEndTime() != null
						&& new Date().after(mbFileInfo.getEndTime());

				if (!expired) {
					filePermission = filePermission | mbFileInfo.getPermission();
				}
			}
			break;
		default:
			break;
		}

		if (filePermission == 0 && config.isRemoteCaculateFilePerms()) {
			//检查远程服务器
			try {
				String headAsStr = Base64.encode(headBytes);
				filePermission = apiService.findFilePermission(loginName, headAsStr, null);
			} catch (Exception e) {
				DsmLogger.info("read remote permission error:" + e.getMessage());
			}
		}

		return filePermission;
	}

	@Override
	public long decrypt(File file) throws DrmException {

		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_DECRYPT)
				&& !verifyPermission(SDK_LIMIT_DECRYPT)) {
			throw new DrmException("without DECRYPT or LIMIT_DECRYPT permission, please contact administrator.");
		}

		return fileEncryptor.decrypt(file, key);
	}

	@Override
	public EncryptFileInfo readFileInfo(File file) {
		if (file == null || file.isDirectory() || !file.exists()) {
			return EncryptFileInfo.error(1, "file not exist.");
		}

		if (!file.canRead()) {
			return EncryptFileInfo.error(2, "file cannot read.");
		}

		try {
			if (file.length() < 256L) {
				return EncryptFileInfo.plain();
			}

			byte[] headData = DrmFileUtils.readHeadData(file);
			DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(headData);
			if (fileHeadReader.isEncryptFile()) {
				return readFileInfo(fileHeadReader, true);
			} else {
				// A header that is not encrypted is retried through the native dsmread into a
				// 256-byte buffer: result 3 answers plain, any other nonzero result is returned as
				// the error code, and 0 parses the buffer with full set to false.
				byte[] inBuffer = new byte[256];
				int result = FtMbLibrary.INSTANCE.dsmread(file.getAbsolutePath(), inBuffer, 256);
				if (result == 3) {
					return EncryptFileInfo.plain();
				}
				if (result != 0) {
					return EncryptFileInfo.error(result);
				}
				fileHeadReader = new DrmFileHeadReader(inBuffer);
				return readFileInfo(fileHeadReader, false);
			}
		} catch (Exception e) {
			return EncryptFileInfo.error(5, Exceptions.getStackTraceAsString(e));
		}
	}

	@Override
	public DrmFileInfo getDrmFileInfo(byte[] headerBytes) throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_DOC_READ)) {
			throw new DrmException("without DOC_READ permission, please contact administrator.");
		}
		if (headerBytes.length != 256) {
			throw new DrmException("invalid header length. it's must be 256 bytes");
		}
		DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(headerBytes);
		return fileHeadReader.readFileInfo();
	}

	@Override
	public boolean isEncrypted(byte[] headerBytes) throws DrmException {
		if (!enable) {
			throw new DrmException("SDK未初始化!");
		}
		if (!verifyPermission(SDK_DOC_READ)) {
			throw new DrmException("without DOC_READ permission, please contact administrator.");
		}
		if (headerBytes.length != 256) {
			throw new DrmException("invalid header length. it's must be 256 bytes");
		}
		DrmFileHeadReader fileHeadReader = new DrmFileHeadReader(headerBytes);
		return fileHeadReader.isEncryptFile();
	}

	/**
	 * Compares by explicit greater/less tests instead of subtraction, so large level ids cannot
	 * overflow the int result. The private constructor leaves the shared constant above as the
	 * only instance.
	 */
	public static class SortUserLevelAuthInfoByLevelId implements Comparator<UserLevelAuthInfo> {
		private SortUserLevelAuthInfoByLevelId() {
		}

		@Override
		public int compare(UserLevelAuthInfo o1, UserLevelAuthInfo o2) {
			long l1 = o1.getUserLevelId();
			long l2 = o2.getUserLevelId();
			if (l1 > l2) {
				return 1;
			}
			if (l1 < l2) {
				return -1;
			}
			return 0;
		}
	}
}
