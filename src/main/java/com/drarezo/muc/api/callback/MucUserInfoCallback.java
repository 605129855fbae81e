/*
 * A MucCallback whose success value is the user's UserDetail.
 */
package com.drarezo.muc.api.callback;

import com.drarezo.muc.api.model.UserDetail;

public interface MucUserInfoCallback extends MucCallback<UserDetail> {
}
