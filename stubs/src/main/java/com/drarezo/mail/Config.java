package com.drarezo.mail;

import android.content.Context;

import com.drarezo.http.result.Result;

import java.io.File;

import io.reactivex.Observable;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): what the host app hands the mail SDK (account, server settings, DRM, notifications). Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public interface Config {
    String getNotificationChannelId();

    void reportException(Throwable throwable);

    boolean isMultiAccountEnabled();

    Observable<Result<String>> deleteEmailConfig(String serviceId);

    boolean isDrmFile(Context context, File file);

    long getDrmFileLength(Context context, File file);

    void onInitialized();

    void refreshMailCard();

    String getEmpId();

    String getEmail();

    String getPassword();

    String getUsername();

    Observable<String> config();

    Observable<String> multiConfig();

    Observable<Result<String>> addEmailConfig(Account account);
}
