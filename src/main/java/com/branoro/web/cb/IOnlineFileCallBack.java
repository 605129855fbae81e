package com.branoro.web.cb;

import android.os.IInterface;

/**
 * Answer of an online-document list asked through the web container (AIDL form, as
 * IGetTeamIdCallback).
 */
public interface IOnlineFileCallBack extends IInterface {
}
