/*
 * Connects the app to the mail SDK. init registers a Config whose callbacks fetch server settings
 * from the backend, upload accounts to it and supply the logged-in user's credentials.
 * initMailAccount turns the fetched settings into a saved default account, then lists its folders
 * and syncs its inbox. The remaining methods read messages, unread counts and sync results for
 * that account, or open mail screens by intent action. Static fields hold shared state: mailConfig
 * and mailConfigList cache backend replies, mailSdkConfig holds the parsed settings, and sortType
 * decides the list order. init must run before any method that calls MailSDK.getConfig().
 */
package com.branoro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.AuthType;
import com.fsck.k9.mail.ConnectionSecurity;
import com.fsck.k9.mail.NetworkType;
import com.fsck.k9.mail.ServerSettings;
import com.fsck.k9.mail.Transport;
import com.fsck.k9.mail.store.RemoteStore;
import com.google.gson.Gson;
import com.drarezo.DrmHelper;
import com.drarezo.app.card.event.MailWeexCardEvent;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.Config;
import com.drarezo.mail.MailAuthException;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.activity.AccountValidateActivity;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.mailstore.DatabasePreviewType;
import com.drarezo.mail.provider.EmailProvider;
import com.drarezo.mam.MamSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.notification.V5NotificationHelper;
import com.drarezo.session.events.MailSyncFinishEvent;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.McPreferences;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.connect.R;
import com.branoro.map.sdk.rest.result.MailAccountInfo;
import com.branoro.map.sdk.rest.result.MailConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import app.core.prefs.PreferencesProvider;
import app.core.mail.folder.FolderIdLookup;
import app.core.mail.provider.MessageColumns;
import app.core.mail.AccountManager;
import app.core.mail.account.DeletePolicyResolver;
import app.core.mail.controller.MessageController;
import app.muc.relogin.LoginRetry;
import app.activity.ActivityStack;
import app.activity.LifecycleHost;
import app.push.mail.model.MailNotifyInfo;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MailUtil {

  /**
   * The Config's getEmail compares the running package name with these two values and returns null
   * in either package instead of the user's address.
   */
  public static final String PROD_PACKAGE_NAME = "com.example.partnerapp";
  public static final String DEV_PACKAGE_NAME = "com.example.partnerappDev";

  /**
   * Appended to the package name to form the implicit intent action used by resetMail and both
   * sendMail overloads; getMailActivityName chooses between this and ADD_MAIL_ACTIVITY.
   */
  public static final String ACCOUNT_VALIDATE_ACTIVITY = ".AccountValidateActivity";
  public static final String ADD_MAIL_ACTIVITY = ".AddMailActivity";
  /**
   * Names both the legacy SharedPreferences file and the McPreferences store that initMailAccount
   * copies it into.
   */
  public static final String PREFERENCES_NAME = "mail_pref";
  // Key to store pref
  public static final String EMAIL_KEY = "email";
  /**
   * Key for the raw config JSON string that initMailAccount saves next to the email.
   */
  public static final String CONFIG_KEY = "config";



  /**
   * Cache for the multi-account configuration list. The Config's multiConfig goes to the backend
   * only while this is null or empty; otherwise it serialises the cached list with Gson.
   */
  public static List<MailConfig> mailConfigList;

  public static List getMailConfigList() {
    return mailConfigList;
  }
  /**
   * Returns its argument unchanged, so a caller can set the cache and use the list in one
   * expression.
   */
  public static List setMailConfigList(List configList) {
    mailConfigList = configList;
    return configList;
  }

  /**
   * Preference key under which initMailAccount writes the fixed value 61 together with each config
   * it saves.
   */
  public static final String DB_VERSION = "dbVersion";

  /**
   * initMailAccount lower-cases the config's email type before comparing it with these three
   * names, and any other value aborts account setup with IllegalArgumentException.
   */
  public static final String IMAP_PROTOCOL = "imap";
  public static final String POP3_PROTOCOL = "pop3";
  public static final String EXCHANGE_PROTOCOL = "exchange";
  /**
   * Filled from the config JSON in initMailAccount's doOnNext, before its subscriber reads it
   * through getMailSdkConfig; it stays null until the first config arrives.
   */
  public static com.drarezo.mail.MailConfig mailSdkConfig;

  public static com.drarezo.mail.MailConfig getMailSdkConfig() {
    return mailSdkConfig;
  }

  /**
   * Drops the cached single-account config so the next config() call fetches it again, then clears
   * the SDK's accounts and resets the SDK. mailConfigList and mailSdkConfig keep their values.
   */
  public static void clear() {
    mailConfig = null;
    MailSDK.clearAccounts(ConnectApplication.getInstance());
    MailSDK.reset();
  }

  /**
   * Single-account config cached by the Config's config(). While it is non-null, config() emits
   * its toString() without a network request.
   */
  public static MailConfig mailConfig;

  /**
   * The first 19 provider columns. getMailList and getPreviewText read cells by fixed index, up to
   * 17 (account uuid) and 18 (folder name), so those indexes depend on this column order.
   */
  public static final String[] MESSAGE_PROJECTION =
      Arrays.copyOf(MessageColumns.PROJECTION, 19);


  /**
   * Mutable global sort key read by getSortOrder, so a change affects every later getMailList
   * call.
   */
  public static Account.SortType sortType = Account.SortType.SORT_DATE;

  /**
   * Builds an ORDER BY clause in three parts: the chosen column descending, then date descending
   * as a tie-breaker unless the column is already a date, then id descending. For SORT_SUBJECT
   * this gives "subject COLLATE NOCASE DESC, date DESC, id DESC"; for SORT_DATE it gives "date
   * DESC, id DESC".
   */
  public static String getSortOrder() {

    String sortColumn;
    switch (sortType) {
      // In SQLite a comparison yields 0 or 1, so the attachment and flagged cases group rows by
      // that condition rather than ordering them by a count.
      case SORT_ATTACHMENT:
        sortColumn = "(attachment_count < 1)";
        break;
      case SORT_DATE:
        sortColumn = "date";
        break;
      case SORT_SUBJECT:
        sortColumn = "subject COLLATE NOCASE";
        break;
      case SORT_SENDER:
        sortColumn = "sender_list";
        break;
      case SORT_FLAGGED:
        sortColumn = "(flagged != 1)";
        break;
      case SORT_UNREAD:
        sortColumn = "read";
        break;
      case SORT_ARRIVAL:
        sortColumn = "internal_date";
        break;
      default:
        sortColumn = "date";
        break;
    }

    return sortColumn + " DESC, "
        + ((sortType == Account.SortType.SORT_DATE || sortType == Account.SortType.SORT_ARRIVAL) ? ""
            : "date DESC, ") + "id DESC";
  }

  /**
   * Ignores the context argument and uses the top activity from ActivityStack; with no activity on
   * the stack it does nothing. The extras tell AccountValidateActivity which message to open, and
   * the transition override gives no enter animation and uses R.anim.anim_no on exit.
   */
  public static void detail(@Nullable Context context, @Nullable String emailId,
                            @Nullable String accountUuid, @Nullable String folderName) {
    Activity activity = ActivityStack.getTopActivity();
    if (activity != null) {
      Intent intent = AccountValidateActivity.intent(activity);
      intent.putExtra("TO_DETAIL_ACCOUNT_UUID", accountUuid);
      intent.putExtra("TO_DETAIL_FOLDER_NAME", folderName);
      intent.putExtra("TO_DETAIL_EMAIL_ID", emailId);
      activity.startActivity(intent);
      activity.overridePendingTransition(0, R.anim.anim_no);
    }
  }

  public static String getMailActivityName() {
    // The SDK config decides which activity suffix the intent actions use: with multiple accounts
    // enabled it is the add-mail screen, otherwise account validation.
    if (MailSDK.getConfig().isMultiAccountEnabled()) {
      return ADD_MAIL_ACTIVITY;
    }
    return ACCOUNT_VALIDATE_ACTIVITY;
  }

  public static String getPreviewText(Cursor cursor) {
    // column 14 holds the preview type, column 15 the preview text
    DatabasePreviewType previewTypeString = DatabasePreviewType
        .fromDatabaseValue(cursor.getString(14));
    // NONE yields an empty string and ENCRYPTED a localized placeholder. Only TEXT reads column
    // 15, and any other type throws AssertionError.
    switch (previewTypeString) {
      case NONE: {
        return "";
      }
      case ENCRYPTED: {
        return ConnectApplication.getInstance().getString(R.string.preview_encrypted);
      }
      case TEXT: {
        return cursor.getString(15);
      }
      default: {
        throw new AssertionError("Unknown preview type: " + previewTypeString);
      }
    }
  }


  /**
   * 获取邮件列表
   *
   * @param count 获取邮件列表的条数
   */

  @Nullable
  public static JSONArray getMailList(int count, boolean isuser) {
    // Works only on the default account and throws MailAuthException when there is none, so
    // callers must handle that before showing a list.
    Account account = AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount();
    if (account == null) {
      throw new MailAuthException("mail has not login!");
    }
    String accountUuid = account.getUuid();
    // The content URI selects the messages of this one account through EmailProvider.
    Uri uri = Uri.withAppendedPath(EmailProvider.CONTENT_URI, "account/" + accountUuid + "/" + "messages" + "");

    String[] projection = MESSAGE_PROJECTION;
    StringBuilder query = new StringBuilder();
    List<String> queryArgs = new ArrayList<>();
    // One placeholder, bound to the numeric folder id of the sent folder when isuser is true and
    // of the inbox otherwise.
    query.append("folder_id = ?");
    if (isuser) {
      queryArgs.add(Long.toString(FolderIdLookup.getFolderId(account, account.getSentFolderName())));
    } else {
      queryArgs.add(Long.toString(FolderIdLookup.getFolderId(account, account.getInboxFolderName())));
    }

    String selection = query.toString();

    String[] selectionArgs = queryArgs.toArray(new String[queryArgs.size()]);

    // ContentResolver.query has no limit argument, so the limit is appended to the sort order. For
    // example, count 20 with the date sort gives "date DESC, id DESC LIMIT 20".
    String sortOrder = getSortOrder() + " LIMIT " + count;
    MLog.i("selection:" + selection + " selectionArgs:" + selectionArgs);
    Cursor cursor = ConnectApplication.getInstance().getContentResolver().query(uri, projection,
        selection, selectionArgs, sortOrder);
    // A null cursor yields an empty array instead of an error.
    if (cursor == null) {
      return new JSONArray();
    }
    JSONArray mailList = new JSONArray();
    try {
      while (cursor.moveToNext()) {

        String sender_list = cursor.getString(5);
        String to_list = cursor.getString(6);


        String sStr = "";
        String sEmail = "";
        Address[] fromAddrs = Address.unpack(sender_list);

        Address.unpack(to_list);
        if (fromAddrs.length != 0 && (!TextUtils.isEmpty(fromAddrs[0].getPersonal())
            || (!TextUtils.isEmpty(fromAddrs[0].getAddress())
                && !TextUtils.equals(fromAddrs[0].getAddress(), "null")))) {
          if (!TextUtils.isEmpty(fromAddrs[0].getPersonal())) {
            sStr = fromAddrs[0].getPersonal();
            sEmail = fromAddrs[0].getAddress();
          } else {
            sStr = fromAddrs[0].getAddress();
            sEmail = fromAddrs[0].getAddress();
          }

        } else {
          sStr =
              ConnectApplication.getInstance().getResources().getString(R.string.general_no_sender);
          sEmail =
              ConnectApplication.getInstance().getResources().getString(R.string.general_no_sender);
        }

        // Column 4 is the date in milliseconds and column 3 the subject; an empty or null subject
        // is replaced by a localized placeholder before it is cut down.
        long date = cursor.getLong(4);
        String subject = cursor.getString(3);
        if (TextUtils.isEmpty(subject)) {
          subject = ConnectApplication.getInstance().getString(R.string.general_no_subject);
        }
        // A message counts as read only when column 8 holds exactly 1.
        boolean read = cursor.getInt(8) == 1;
        cursor.getInt(9);
        cursor.getInt(12);

        String id = cursor.getString(1);
        String sender = sStr.toString();

        // Title and body are each cut to at most 30 UTF-16 chars. Math.min keeps substring in
        // range, so a 12-char subject stays whole and a 45-char one keeps its first 30.
        String title = subject.substring(0, Math.min(30, subject.length()));

        String body = getPreviewText(cursor);
        body = body.substring(0, Math.min(30, body.length()));
        JSONObject message = new JSONObject();
        message.put("id", id);
        // Each entry carries its account uuid and folder name from columns 17 and 18; together
        // with id these match the parameters that detail takes.
        String accountUuid2 = cursor.getString(17);
        String folderName = cursor.getString(18);
        message.put("accountUuid", accountUuid2);
        message.put("folderName", folderName);
        message.put("sender", sender);
        message.put("senderEmail", sEmail);
        message.put("title", title);
        message.put("body", body);
        message.put("read", read);
        message.put("date", date);
        mailList.add(message);
      }


    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The cursor is closed in finally, so it is released on both paths; a failure while closing
      // is ignored.
      try {
        cursor.close();
      } catch (Exception e) {

      }
    }



    return mailList;
  }


  /**
   * 获取未读邮件统计数
   */

  public static @NotNull Integer getUnreadCount() {
    // Same login rule as getMailList: without a default account this throws MailAuthException
    // instead of returning zero.
    if (AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount() == null) {
      throw new MailAuthException("mail has not login!");
    }
    return MailSDK.getUnreadCount(ConnectApplication.getInstance());
  }

  public static void showSdkMissingToast(Context context) {
    ToastUtils.showShort(context, "Can out find mail sdk");
  }

  public static void init(final Context context) {
    // Every callback in this Config captures the context given here and uses it for strings,
    // toasts and preferences, so the Config lives as long as the SDK holds it.
    MailSDK.init(context, new Config() {


      @Override
      public String getNotificationChannelId() {
        String notificationChannelId = V5NotificationHelper.Companion.getChannelId(context);
        // Notification channels exist only from API 26 on, so the channel is created there on
        // every call; below that only the id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          String channelName = V5NotificationHelper.Companion.getChannelName(context);
          V5NotificationHelper.Companion.getInstance(context).createNotificationChannel(notificationChannelId,
              channelName);
        }
        return notificationChannelId;
      }

      @Override
      public void reportException(Throwable throwable) {
        // Every reported throwable shows the same config-failed toast and nothing else.
        ToastUtils.showShort(context, R.string.mc_get_mail_config_failed);
      }

      @Override
      public boolean isMultiAccountEnabled() {
        return BuildConfigHelper.fMailCount();
      }

      @Override
      public Observable<Result<String>> deleteEmailConfig(final String serviceId) {

        MLog.i("邮箱账户信息删除:"+serviceId);
        // Backend calls here share one pattern: they subscribe on the app pool, pass through
        // LoginRetry, and deliver results on the main thread.
        return MamSdk.sysClient().delEmailConfig(serviceId).subscribeOn(AppUtil.appPool())
            .compose(new LoginRetry<Result<String>>())
            .observeOn(AndroidSchedulers.mainThread());
      }

      @Override
      public boolean isDrmFile(Context context, File file) {
        return DrmHelper.isDrmFile(context, file);
      }

      @Override
      public long getDrmFileLength(Context context, File file) {
        return DrmHelper.getDrmFileLength(context, file);
      }

      @Override
      public void onInitialized() {

      }

      @Override
      public void refreshMailCard() {
        EventBus.getDefault().post(new MailWeexCardEvent());
      }

      @Override
      public String getEmpId() {
        // If the employee id cannot be read, an empty string is returned instead of the exception.
        try {
          return MucSdk.empId();
        } catch (Exception e) {

          return "";
        }
      }

      @Override
      public String getEmail() {
        if (context.getPackageName().equals(DEV_PACKAGE_NAME)
            || context.getPackageName().equals(PROD_PACKAGE_NAME)) {
          return null;
        } else {
          return MucSdk.curUserInfo().getEmail();
        }
      }

      @Override
      public String getPassword() {
        // The password is the one last used for the app login, and initMailAccount puts it into
        // both server settings.
        return MucSdk.getInstance().lastPassword();
      }

      @Override
      public String getUsername() {
        return MucSdk.curUserInfo().getEmail();
      }

      @Override
      public Observable<String> config() {
        // Fetches only while nothing is cached. A null or failed result shows a toast and throws,
        // which ends the stream with an error. On success the data is cached and its toString() is
        // emitted, which initMailAccount parses with Gson, so that string has to be JSON.
        if (mailConfig == null) {
          return MamSdk.sysClient().getEmailConfig().subscribeOn(AppUtil.appPool())
              .compose(new LoginRetry<Result<MailConfig>>())
              .observeOn(AndroidSchedulers.mainThread())
              .map(new Function<Result<MailConfig>, String>() {
                @Override
                public String apply(Result<MailConfig> mailConfigResult) throws Exception {
                  if (mailConfigResult == null || !mailConfigResult.isSuccess()) {
                    String msg = context.getString(R.string.mc_get_mail_config_failed);
                    ToastUtils.showShort(context, msg);
                    throw new IllegalArgumentException(
                        msg);
                  }
                  mailConfig = mailConfigResult.getData();
                  return mailConfig.toString();
                }
              });
        }
        return Observable.just(mailConfig.toString());
      }

      @Override
      public Observable<String> multiConfig() {
        // An empty cached list counts as missing. Unlike config(), a failed result is filtered out
        // after its toast, so the stream completes without a value instead of failing.
        if (mailConfigList == null||mailConfigList.isEmpty()) {
          return MamSdk.sysClient().getMultiEmailConfig().subscribeOn(AppUtil.appPool())
              .compose(new LoginRetry<Result<List<MailConfig>>>())
              .observeOn(AndroidSchedulers.mainThread())
              .filter(new Predicate<Result<List<MailConfig>>>() {
                @Override
                public boolean test(Result<List<MailConfig>> mailConfigResult) throws Exception {

                  if (mailConfigResult == null || !mailConfigResult.isSuccess()) {
                    ToastUtils.showShort(context, R.string.mc_get_mail_config_failed);
                    return false;
                  }
                  return true;


                }
              })
              .map(new Function<Result<List<MailConfig>>, String>() {

                @Override
                public String apply(Result<List<MailConfig>> mailConfigResult) throws Exception {
                  mailConfigList = mailConfigResult.getData();
                  return new Gson().toJson(mailConfigList);
                }
              });
        }
        return Observable.just(new Gson().toJson(mailConfigList));
      }


      @Override
      public Observable<Result<String>> addEmailConfig(final Account account) {

        // Decodes the account's store URI back into server settings and uploads the username,
        // password, host and port; the SSL flag is sent as 1 for every account.
        ServerSettings server = RemoteStore.decodeStoreUri(account.getStoreUri());
        MailAccountInfo mailAccountInfo = new MailAccountInfo();
        mailAccountInfo.setEmailAddr(server.username);
        mailAccountInfo.setEmailPass(server.password);
        mailAccountInfo.setEmailServer(server.host);
        mailAccountInfo.setServerPort(server.port);
        mailAccountInfo.setUseSSL(1);
        MLog.i("邮箱账户信息添加到服务器:"+server.username);
        return MamSdk.sysClient().addEmailConfig(mailAccountInfo).subscribeOn(AppUtil.appPool())
            .compose(new LoginRetry<Result<String>>())
            .observeOn(AndroidSchedulers.mainThread());
      }
    });
  }


  public static void initMailAccount(final Context context) {
    // Same as the two-argument form with no completion callback.
    initMailAccount(context, null);
  }

  public static void openMail(Context context) {

    MailSDK.openMail(context);

  }

  public static void openMailFromSN(Context context, MailNotifyInfo mailNotifyInfo) {
    // Opens the one message that the push payload names by account uuid, folder name and message
    // uid.
    MailSDK.openMessage(context, mailNotifyInfo.getAccountUuid(), mailNotifyInfo.getFolderName(),
        mailNotifyInfo.getMessageUid());
  }

  public static void openSentMail(Context context) {

    MailSDK.openSentMail(context);

  }


  /**
   * 已登录上报
   */
  public static void reportLogin() {
    // The upload flag is stored per employee id, so each user uploads once. With no accounts the
    // flag is set at once. Otherwise every account is uploaded through flatMap, and all() emits
    // true only when every result is non-null and successful; any failure leaves the flag false,
    // so a later call uploads all accounts again.
    String key = MucSdk.empId() + "_uploadMailConfig";
    boolean uploadMailConfig = McPreferences.Companion.getDefault().getBoolean(key, false);
    MLog.i("是否同步过邮箱账户信息到服务器:"+uploadMailConfig);
    if (!uploadMailConfig) {
      try {
        List<Account> accounts =
            AccountManager.getInstance(ConnectApplication.getInstance()).getAccounts();
        if(accounts == null||accounts.isEmpty()){
          McPreferences.Companion.getDefault().putBoolean(key, true);
          return ;
        }
        Observable.fromIterable(accounts)
            .subscribeOn(Schedulers.io())
            .flatMap(new Function<Account, ObservableSource<Result<String>>>() {
              @Override
              public ObservableSource<Result<String>> apply(Account account) throws Exception {
                return MailSDK.getConfig().addEmailConfig(account);
              }
            })
            .all(new Predicate<Result<String>>() {
              @Override
              public boolean test(Result<String> stringResult) throws Exception {
                return stringResult != null && stringResult.isSuccess();
              }
            })
            .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean allUploaded) throws Exception {
                if (allUploaded) {
                  McPreferences.Companion.getDefault().putBoolean(key, true);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                MLog.e(throwable);
              }
            });
      } catch (Exception e) {
        MLog.e(e);
      }
    }
  }

  public static void resetMail(Context context) {
    try {
      // If no activity handles this action, startActivity throws ActivityNotFoundException, which
      // is caught and shown as the missing-SDK toast.
      Intent intent = new Intent(context.getPackageName() + getMailActivityName());
      intent.putExtra("resetConfig", true);
      context.startActivity(intent);
    } catch (Exception e) {
      showSdkMissingToast(context);
    }

  }

  public static void sendMail(Context context, String name, String email) {
    try {
      // The extras ask the mail screen to open a compose view addressed to this name and email.
      Intent intent = new Intent(context.getPackageName() + getMailActivityName());
      intent.putExtra("personal", name);
      intent.putExtra("account", email);
      intent.putExtra("toSend", true);
      context.startActivity(intent);
    } catch (Exception e) {
      MLog.e(e);
      showSdkMissingToast(context);
    }

  }

  public static void showMailUnreadCount(final @NonNull LifecycleHost lifecycleHost,
      @NonNull Consumer<Integer> consumer) {
    // Reads the count on an io thread. The stream is bound to the host's lifecycle, so a result
    // arriving after the host ends is dropped, and the consumer runs on the main thread.
    Observable.just(true)
        .subscribeOn(Schedulers.io())
        .map(new Function<Boolean, Integer>() {
          @Override
          public Integer apply(Boolean aBoolean) throws Exception {
            return MailSDK.getUnreadCount(lifecycleHost.getContext());
          }
        })
        .compose(lifecycleHost.bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer);
  }


  public static void sync(@NotNull final MailSyncListener listener) {
    // Throws RuntimeException without a default account. Only callbacks for the inbox folder name
    // reach the listener; callbacks for any other folder go only to super.
    final Account account =
        AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount();
    if (account == null) {
      throw new RuntimeException("mail has not login!");
    }
    com.drarezo.mail.controller.MessagingListener messagingListener =
        new com.drarezo.mail.controller.MessagingListener() {
          @Override
          public void synchronizeMailboxFinished(Account syncedAccount, String folder, int num, int total) {

            if (listener != null && TextUtils.equals(account.getInboxFolderName(), folder)) {
              listener.onSuccess();
            }
            super.synchronizeMailboxFinished(syncedAccount, folder, num, total);
          }

          @Override
          public void synchronizeMailboxFailed(Account syncedAccount, String folder, String statusMessage) {

            if (listener != null && TextUtils.equals(account.getInboxFolderName(), folder)) {
              listener.onFail();
            }
            super.synchronizeMailboxFailed(syncedAccount, folder, statusMessage);



          }
        };

    MessageController.getInstance(ConnectApplication.getInstance())
        .synchronizeMailbox(account, account.getInboxFolderName(),
            messagingListener, null);
  }

  public static void syncSendList(@NotNull final MailSyncListener listener) {
    // Mirrors sync for the sent folder, except that the callbacks compare against the sent folder
    // name of the account passed into each callback, whose parameter hides the outer one.
    final Account account =
        AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount();
    if (account == null) {
      throw new RuntimeException("mail has not login!");
    }
    com.drarezo.mail.controller.MessagingListener messagingListener =
        new com.drarezo.mail.controller.MessagingListener() {
          @Override
          public void synchronizeMailboxFinished(Account account, String folder, int num, int total) {

            if (listener != null && TextUtils.equals(account.getSentFolderName(), folder)) {
              listener.onSuccess();
            }
            super.synchronizeMailboxFinished(account, folder, num, total);
          }

          @Override
          public void synchronizeMailboxFailed(Account account, String folder, String statusMessage) {

            if (listener != null && TextUtils.equals(account.getSentFolderName(), folder)) {
              listener.onFail();
            }
            super.synchronizeMailboxFailed(account, folder, statusMessage);



          }
        };

    MessageController.getInstance(ConnectApplication.getInstance())
        .synchronizeMailbox(account,  account.getSentFolderName(),
            messagingListener, null);
  }

  public static void initMailAccount(final Context context, final InitAccountCallback callback) {
    MLog.d("initMailAccount");
    // Accounts are loaded before the preferences migration and loaded again in the subscriber,
    // after the config arrives.
    AccountManager.getInstance(context).loadAccounts();
    MLog.d("initMailAccount account is null");
    // Copies the old private SharedPreferences into the McPreferences store under the same name,
    // so values saved before the switch stay readable.
    SharedPreferences oldPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    McPreferences mcPreferences = PreferencesProvider.getPreferences(PREFERENCES_NAME, McPreferences.SINGLE_PROCESS_MODE);
    final SharedPreferences preferences = mcPreferences;
    mcPreferences.importFromSharedPreferences(oldPreferences);
    // doOnNext parses the JSON into mailSdkConfig and stores email, config and db version before
    // the subscriber runs, so getMailSdkConfig is non-null inside it. Any exception in the
    // subscriber, such as a bad protocol, an empty host or a malformed URL, reaches the error
    // consumer, which only logs it.
    MailSDK.getConfig().config().observeOn(Schedulers.io()).doOnNext(configJson -> {
      mailSdkConfig = new Gson().fromJson(configJson, com.drarezo.mail.MailConfig.class);
      preferences.edit().putString(EMAIL_KEY, MailSDK.getConfig().getEmail())
          .putString(CONFIG_KEY, configJson)
          .putInt(DB_VERSION, 61).apply();
    }).observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
      @Override
      public void accept(String configJson) throws Exception {
        AccountManager.getInstance(context).loadAccounts();
        String protocol = getMailSdkConfig().getEmailType().toLowerCase();
        switch (protocol) {
          case IMAP_PROTOCOL:
          case POP3_PROTOCOL:
          case EXCHANGE_PROTOCOL:
            break;
          default:
            throw new IllegalArgumentException("Unsupported protocol:" + protocol);
        }
        final Account account = AccountManager.getInstance(context).newAccount(MailSDK.getConfig().getEmail());
        // The domain part, index 1 after splitting on "@", later decides the spam folder name.
        String[] emailParts = MailSDK.getConfig().getEmail().split("@");
        String storeServer;
        // Exchange configs store a URL in place of a store server host.
        if (EXCHANGE_PROTOCOL.equalsIgnoreCase(protocol)) {
          storeServer = getMailSdkConfig().getUrl().trim();
        } else {
          storeServer = getMailSdkConfig().getStoreServer().trim();
        }
        // ports that cannot be parsed stay -1
        int storePort = -1;
        try {
          storePort = Integer.parseInt(getMailSdkConfig().getStorePort().trim());
        } catch (Exception e) {
        }
        String storeSecurity = getMailSdkConfig().getStoreConnectionSecurity().trim();
        String transportServer = getMailSdkConfig().getTransportServer();
        int transportPort = -1;
        try {
          transportPort = Integer.parseInt(getMailSdkConfig().getTransportPort().trim());
        } catch (Exception e) {
        }
        String transportSecurity = getMailSdkConfig().getTransportConnectionSecurity().trim();
        // Only the store host is checked; an empty transport server is passed on unchecked.
        if (TextUtils.isEmpty(storeServer)) {
          throw new IllegalArgumentException("Host can not be null");
        }
        String path;
        if (TextUtils.equals(protocol, EXCHANGE_PROTOCOL)) {
          // exchange configs carry a full URL instead of host and port
          URL url = new URL(storeServer);
          if (TextUtils.equals(url.getProtocol(), "https")) {
            storeSecurity = "SSL";
          }
          storeServer = url.getHost();
          path = url.getPath();
          storePort = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
          transportServer = "mail.";
        } else {
          path = null;
        }
        AuthType authType = AuthType.PLAIN;
        ServerSettings.Type storeType = ServerSettings.Type.IMAP;
        ServerSettings.Type transportType = ServerSettings.Type.SMTP;
        Map<String, String> extra;
        // IMAP gets namespace auto-detection with an empty path prefix. POP3 and Exchange get no
        // extras, and Exchange also uses its own type for transport.
        if (TextUtils.equals(IMAP_PROTOCOL, protocol)) {
          storeType = ServerSettings.Type.IMAP;
          extra = new HashMap<>(4);
          extra.put("autoDetectNamespace", Boolean.toString(true));
          extra.put("pathPrefix", "");
        } else if (TextUtils.equals(POP3_PROTOCOL, protocol)) {
          storeType = ServerSettings.Type.POP3;
          extra = null;
        } else if (TextUtils.equals(EXCHANGE_PROTOCOL, protocol)) {
          storeType = ServerSettings.Type.MideaExchange;
          extra = null;
          transportType = storeType;
        } else {
          extra = null;
        }
        // Matching is exact and case-sensitive: "SSL" maps to SSL_TLS_REQUIRED and "STARTTLS" to
        // STARTTLS_REQUIRED, while any other text, lower-case "ssl" included, maps to NONE.
        ConnectionSecurity storeConnectionSecurity = TextUtils.equals("SSL", storeSecurity)
            ? ConnectionSecurity.SSL_TLS_REQUIRED
            : TextUtils.equals("STARTTLS", storeSecurity) ? ConnectionSecurity.STARTTLS_REQUIRED
            : ConnectionSecurity.NONE;
        ConnectionSecurity transportConnectionSecurity = TextUtils.equals("SSL", transportSecurity)
            ? ConnectionSecurity.SSL_TLS_REQUIRED
            : TextUtils.equals("STARTTLS", transportSecurity) ? ConnectionSecurity.STARTTLS_REQUIRED
            : ConnectionSecurity.NONE;
        ServerSettings storeSettings = new ServerSettings(storeType, storeServer, path, storePort,
            storeConnectionSecurity, authType,
            MailSDK.getConfig().getEmail(), MailSDK.getConfig().getPassword(), null, extra);
        ServerSettings transportSettings = new ServerSettings(transportType, transportServer, null,
            transportPort, transportConnectionSecurity, authType,
            MailSDK.getConfig().getEmail(), MailSDK.getConfig().getPassword(), null);
        // The settings are encoded into URI strings, the form the account stores; addEmailConfig
        // decodes that store URI again.
        String storeUri = RemoteStore.createStoreUri(storeSettings);
        String transportUri = Transport.createTransportUri(transportSettings);
        account.setName(MailSDK.getConfig().getEmail().trim());
        account.setEmail(MailSDK.getConfig().getEmail().trim());
        account.setStoreUri(storeUri);
        account.setTransportUri(transportUri);
        account.setCompression(NetworkType.MOBILE, true);
        account.setCompression(NetworkType.WIFI, true);
        account.setCompression(NetworkType.OTHER, true);
        account.setSubscribedFoldersOnly(false);
        // The delete policy depends on the store type, so POP3 and IMAP accounts can differ here.
        account.setDeletePolicy(DeletePolicyResolver.getDeletePolicy(storeType));
        account.setDraftsFolderName(context.getString(R.string.special_mailbox_name_drafts));
        account.setTrashFolderName(context.getString(R.string.special_mailbox_name_trash));
        account.setSentFolderName(context.getString(R.string.special_mailbox_name_sent));
        account.setArchiveFolderName(context.getString(R.string.special_mailbox_name_archive));
        // Addresses whose domain ends with this suffix get a fixed spam folder name; all others
        // use the localized spam name.
        if (emailParts[1].endsWith(".yahoo.com")) {
          account.setSpamFolderName("Bulk Mail");
        } else {
          account.setSpamFolderName(context.getString(R.string.special_mailbox_name_spam));
        }
        // Checks the store settings before the account becomes the default or is saved, so if this
        // throws the subscriber stops and nothing is persisted.
        account.getRemoteStore().checkSettings();
        account.setDescription(account.getEmail());
        account.setNotifyNewMail(false);
        account.setShowOngoing(false);
        account.setAutomaticCheckIntervalMinutes(-1);
        account.setDisplayCount(50);
        account.setFolderPushMode(Account.FolderMode.NONE);
        // The account is made the default before saving, which is the account that getMailList,
        // getUnreadCount and sync later require.
        AccountManager.getInstance(context).setDefaultAccount(account);
        account.setName(account.getEmail());
        account.setValid(true);
        account.save(AccountManager.getInstance(context));
        // If folder listing fails, the new account is deleted again. If it succeeds, the account
        // is saved once more and its inbox is synced; only when that sync finishes are
        // MailSyncFinishEvent posted and the callback run. A failed sync runs neither.
        MessageController.getInstance(context).listFolders(account, true, new MessagingListener() {
          @Override
          public void listFoldersFailed(Account failedAccount, String message) {
            AccountManager.getInstance(context).deleteAccount(failedAccount);
            MLog.e("initMailAccount listFoldersFailed " + message);
          }

          @Override
          public void listFoldersFinished(Account listedAccount) {
            super.listFoldersFinished(listedAccount);
            account.save(AccountManager.getInstance(context));
            MessageController.getInstance(context).synchronizeMailbox(listedAccount,
                listedAccount.getInboxFolderName(), new MessagingListener() {
                  @Override
                  public void synchronizeMailboxFinished(Account syncedAccount, String folder,
                      int num, int total) {
                    super.synchronizeMailboxFinished(syncedAccount, folder, num, total);
                    EventBus.getDefault().post(new MailSyncFinishEvent());
                    if (callback != null) {
                      callback.onFinish();
                    }
                    MLog.i("initMailAccount synchronizeMailboxFinishedis null");
                  }
                }, null);
          }
        });
      }
    }, throwable -> MLog.e("initMailAccount MailSDK.getConfig().config() error: " + throwable.getMessage()));
  }

  public static void sendMail(Context context, String addresses) {
    try {
      // The addresses string goes to the mail screen unchanged as one extra, together with the
      // compose flag.
      Intent intent = new Intent(context.getPackageName() + getMailActivityName());
      intent.putExtra("addresses", addresses);
      intent.putExtra("toSend", true);
      context.startActivity(intent);
    } catch (Exception e) {
      MLog.e(e);
      showSdkMissingToast(context);
    }

  }

  /**
   * 邮箱账户初始化完成回调
   */
  public interface InitAccountCallback {

    /**
     * Runs only after the first inbox sync started by initMailAccount finishes; it is never called
     * on an error path.
     */
    void onFinish();
  }

  /**
   * 邮件同步回调
   */
  public interface MailSyncListener {

    /**
     * Called when the synced folder finishes and matches the folder that sync or syncSendList
     * asked for.
     */
    void onSuccess();

    /**
     * Called when the sync of that same folder fails; callbacks for other folders never reach it.
     */
    void onFail();
  }

}
