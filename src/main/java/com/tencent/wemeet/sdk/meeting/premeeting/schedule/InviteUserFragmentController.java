package com.tencent.wemeet.sdk.meeting.premeeting.schedule;

import com.tencent.wemeet.sdk.appcommon.Variant;

import java.util.List;

/**
 * What the invite pages' views ask of the fragment that hosts them: the user type being invited,
 * the shared list of invitees (held by {@link InviteUserActivity}), and navigation.
 */
public interface InviteUserFragmentController {
    int getInviteUserType();

    List<Variant.Map> getInvitedUserItems();

    void requestUpdateInvitedUserItems(List<Variant.Map> list);

    void navigateToSearchPage();

    void navigateBack();

    /** Returns true when the page consumed the back press. */
    boolean onBackPressed();
}
