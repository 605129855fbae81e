package com.drarezo.mail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the SDK's first mail screen (signs the account in, then shows the mailbox); the stand-in has no mail screens of its own. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class AccountValidateActivity extends Activity {
    public static Intent intent(Context context) {
        return new Intent(context, AccountValidateActivity.class);
    }
}
