/*
 * A MucCallback whose success value is the LoginInfo of a completed login.
 */
package com.drarezo.muc.api.callback;

import com.drarezo.muc.api.model.LoginInfo;

public interface MucLoginCallback extends MucCallback<LoginInfo> {
}
