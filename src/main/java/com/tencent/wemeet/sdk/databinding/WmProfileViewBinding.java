/*
 * Binds the profile screen's views, including a ViewStub and two rows that are held as
 * WmProfileItemLayoutBinding objects rather than as views. inflate adds the layout directly into
 * the given parent and binds against that parent, while bind can be pointed at any tree that
 * already holds the views. bind checks every id in a fixed order and builds the binding only when
 * all are present; otherwise it throws a NullPointerException naming the first id it could not
 * find. The resulting object only holds references and keeps no mutable state of its own.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.WebImageView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.SelfAvatarView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MessageCenterEntranceView;
import com.tencent.wemeet.sdk.view.MenuView;

public final class WmProfileViewBinding implements ViewBinding {
    /**
     * Holds the container that bind searched; when built through inflate it is the caller's
     * parent, not a view from the layout.
     */
    @NonNull
    public final View rootView;

    /**
     * Holds the ViewStub itself; whatever the stub inflates later is not captured by this field.
     */
    @NonNull
    public final ViewStub aivProfileCardInfoStub;

    @NonNull
    public final Button btnProfileLogout;

    @NonNull
    public final Button btnSwitchIdentity;

    @NonNull
    public final ConstraintLayout clBusinessCardInfo;

    @NonNull
    public final ConstraintLayout clPersonalMeetingCode;

    /**
     * Holds a nested binding rather than a view, so the row's own children are reached through
     * this object; the row's root is found by id under rootView and then bound.
     */
    @NonNull
    public final WmProfileItemLayoutBinding clPracticeCenter;

    @NonNull
    public final ConstraintLayout clProfileNameItem;

    /**
     * Same nested arrangement as clPracticeCenter, built from a different view under its own id.
     */
    @NonNull
    public final WmProfileItemLayoutBinding clRecommend;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivNewVersion;

    @NonNull
    public final WebImageView ivPayTagType;

    @NonNull
    public final SelfAvatarView ivProfileAvatar;

    @NonNull
    public final ImageView ivProfileRightArrow;

    @NonNull
    public final MessageCenterEntranceView messageCenterEntrance;

    @NonNull
    public final TextView newAccountText;

    @NonNull
    public final HeaderView profileHeaderView;

    @NonNull
    public final MenuView rvProfileItems;

    @NonNull
    public final LinearLayout svChild;

    @NonNull
    public final NestedScrollView svContent;

    /**
     * Typed as plain View, so the lookup accepts any view class under this id, and only View
     * methods are available without a cast.
     */
    @NonNull
    public final View switchArrow;

    @NonNull
    public final TextView tvCorpName;

    @NonNull
    public final TextView tvPersonalMeetingCode;

    @NonNull
    public final TextView tvPersonalMeetingCodeTitle;

    @NonNull
    public final TextView tvProfileBusinessCard;

    @NonNull
    public final TextView tvProfileNickname;

    /**
     * Also a plain View, so any view class with this id satisfies the lookup.
     */
    @NonNull
    public final View vPartingLine;

    /**
     * Several neighbouring parameters share a type, such as the many TextViews and
     * ConstraintLayouts, so swapping two arguments would still compile but wire the wrong views.
     */
    public WmProfileViewBinding(@NonNull View rootView, @NonNull ViewStub aivProfileCardInfoStub,
                                @NonNull Button btnProfileLogout, @NonNull Button btnSwitchIdentity,
                                @NonNull ConstraintLayout clBusinessCardInfo,
                                @NonNull ConstraintLayout clPersonalMeetingCode,
                                @NonNull WmProfileItemLayoutBinding clPracticeCenter,
                                @NonNull ConstraintLayout clProfileNameItem,
                                @NonNull WmProfileItemLayoutBinding clRecommend, @NonNull ImageView ivArrow,
                                @NonNull ImageView ivNewVersion, @NonNull WebImageView ivPayTagType,
                                @NonNull SelfAvatarView ivProfileAvatar, @NonNull ImageView ivProfileRightArrow,
                                @NonNull MessageCenterEntranceView messageCenterEntrance,
                                @NonNull TextView newAccountText, @NonNull HeaderView profileHeaderView,
                                @NonNull MenuView rvProfileItems, @NonNull LinearLayout svChild,
                                @NonNull NestedScrollView svContent, @NonNull View switchArrow,
                                @NonNull TextView tvCorpName, @NonNull TextView tvPersonalMeetingCode,
                                @NonNull TextView tvPersonalMeetingCodeTitle,
                                @NonNull TextView tvProfileBusinessCard, @NonNull TextView tvProfileNickname,
                                @NonNull View vPartingLine) {
        this.rootView = rootView;
        this.aivProfileCardInfoStub = aivProfileCardInfoStub;
        this.btnProfileLogout = btnProfileLogout;
        this.btnSwitchIdentity = btnSwitchIdentity;
        this.clBusinessCardInfo = clBusinessCardInfo;
        this.clPersonalMeetingCode = clPersonalMeetingCode;
        this.clPracticeCenter = clPracticeCenter;
        this.clProfileNameItem = clProfileNameItem;
        this.clRecommend = clRecommend;
        this.ivArrow = ivArrow;
        this.ivNewVersion = ivNewVersion;
        this.ivPayTagType = ivPayTagType;
        this.ivProfileAvatar = ivProfileAvatar;
        this.ivProfileRightArrow = ivProfileRightArrow;
        this.messageCenterEntrance = messageCenterEntrance;
        this.newAccountText = newAccountText;
        this.profileHeaderView = profileHeaderView;
        this.rvProfileItems = rvProfileItems;
        this.svChild = svChild;
        this.svContent = svContent;
        this.switchArrow = switchArrow;
        this.tvCorpName = tvCorpName;
        this.tvPersonalMeetingCode = tvPersonalMeetingCode;
        this.tvPersonalMeetingCodeTitle = tvPersonalMeetingCodeTitle;
        this.tvProfileBusinessCard = tvProfileBusinessCard;
        this.tvProfileNickname = tvProfileNickname;
        this.vPartingLine = vPartingLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up each required id below rootView in declaration order and stops at the first
     * failure. findViewById also tests rootView itself, so the root view could satisfy one of
     * these ids.
     */
    @NonNull
    public static WmProfileViewBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            // This lookup returns the stub only while it has not been inflated, because inflating
            // a ViewStub removes it from the tree, so bind is meant to run before that happens.
            id = R.id.aivProfileCardInfoStub;
            ViewStub aivProfileCardInfoStub = rootView.findViewById(id);
            if (aivProfileCardInfoStub == null) {
                break missingId;
            }

            id = R.id.btnProfileLogout;
            Button btnProfileLogout = rootView.findViewById(id);
            if (btnProfileLogout == null) {
                break missingId;
            }

            id = R.id.btnSwitchIdentity;
            Button btnSwitchIdentity = rootView.findViewById(id);
            if (btnSwitchIdentity == null) {
                break missingId;
            }

            id = R.id.clBusinessCardInfo;
            ConstraintLayout clBusinessCardInfo = rootView.findViewById(id);
            if (clBusinessCardInfo == null) {
                break missingId;
            }

            id = R.id.clPersonalMeetingCode;
            ConstraintLayout clPersonalMeetingCode = rootView.findViewById(id);
            if (clPersonalMeetingCode == null) {
                break missingId;
            }

            id = R.id.clPracticeCenter;
            // Looked up as a plain View because only its binding is stored, and the row's concrete
            // type is left to WmProfileItemLayoutBinding.bind.
            View clPracticeCenter = rootView.findViewById(id);
            if (clPracticeCenter == null) {
                break missingId;
            }
            // Built at this point in the sequence, before later ids are checked, so if a later
            // view is missing this nested binding is created and then dropped when the exception
            // is thrown.
            WmProfileItemLayoutBinding binding_clPracticeCenter = WmProfileItemLayoutBinding.bind(clPracticeCenter);

            id = R.id.clProfileNameItem;
            ConstraintLayout clProfileNameItem = rootView.findViewById(id);
            if (clProfileNameItem == null) {
                break missingId;
            }

            id = R.id.clRecommend;
            View clRecommend = rootView.findViewById(id);
            if (clRecommend == null) {
                break missingId;
            }
            // Follows the same pattern as the practice-centre row: found as a plain View, bound at
            // once, and only the binding reaches the constructor.
            WmProfileItemLayoutBinding binding_clRecommend = WmProfileItemLayoutBinding.bind(clRecommend);

            id = R.id.ivArrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivNewVersion;
            ImageView ivNewVersion = rootView.findViewById(id);
            if (ivNewVersion == null) {
                break missingId;
            }

            id = R.id.ivPayTagType;
            WebImageView ivPayTagType = rootView.findViewById(id);
            if (ivPayTagType == null) {
                break missingId;
            }

            // A view with this id that is not a SelfAvatarView fails the generic assignment with a
            // ClassCastException, which leaves bind instead of the missing-view message.
            id = R.id.ivProfileAvatar;
            SelfAvatarView ivProfileAvatar = rootView.findViewById(id);
            if (ivProfileAvatar == null) {
                break missingId;
            }

            id = R.id.ivProfileRightArrow;
            ImageView ivProfileRightArrow = rootView.findViewById(id);
            if (ivProfileRightArrow == null) {
                break missingId;
            }

            id = R.id.messageCenterEntrance;
            MessageCenterEntranceView messageCenterEntrance = rootView.findViewById(id);
            if (messageCenterEntrance == null) {
                break missingId;
            }

            id = R.id.newAccountText;
            TextView newAccountText = rootView.findViewById(id);
            if (newAccountText == null) {
                break missingId;
            }

            id = R.id.profileHeaderView;
            HeaderView profileHeaderView = rootView.findViewById(id);
            if (profileHeaderView == null) {
                break missingId;
            }

            id = R.id.rvProfileItems;
            MenuView rvProfileItems = rootView.findViewById(id);
            if (rvProfileItems == null) {
                break missingId;
            }

            // Found independently of svContent: bind does not check how svChild and svContent are
            // nested, only that both ids exist somewhere under rootView.
            id = R.id.svChild;
            LinearLayout svChild = rootView.findViewById(id);
            if (svChild == null) {
                break missingId;
            }

            id = R.id.svContent;
            NestedScrollView svContent = rootView.findViewById(id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.switchArrow;
            View switchArrow = rootView.findViewById(id);
            if (switchArrow == null) {
                break missingId;
            }

            id = R.id.tvCorpName;
            TextView tvCorpName = rootView.findViewById(id);
            if (tvCorpName == null) {
                break missingId;
            }

            id = R.id.tvPersonalMeetingCode;
            TextView tvPersonalMeetingCode = rootView.findViewById(id);
            if (tvPersonalMeetingCode == null) {
                break missingId;
            }

            id = R.id.tvPersonalMeetingCodeTitle;
            TextView tvPersonalMeetingCodeTitle = rootView.findViewById(id);
            if (tvPersonalMeetingCodeTitle == null) {
                break missingId;
            }

            id = R.id.tvProfileBusinessCard;
            TextView tvProfileBusinessCard = rootView.findViewById(id);
            if (tvProfileBusinessCard == null) {
                break missingId;
            }

            id = R.id.tvProfileNickname;
            TextView tvProfileNickname = rootView.findViewById(id);
            if (tvProfileNickname == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means every reference passed on is non-null,
            // which the NonNull annotations on the fields rely on.
            id = R.id.vPartingLine;
            View vPartingLine = rootView.findViewById(id);
            if (vPartingLine == null) {
                break missingId;
            }

            // The argument order must line up with the constructor's parameters, and the nested
            // bindings go where the row views were found.
            return new WmProfileViewBinding(rootView, aivProfileCardInfoStub, btnProfileLogout, btnSwitchIdentity,
                    clBusinessCardInfo, clPersonalMeetingCode, binding_clPracticeCenter, clProfileNameItem,
                    binding_clRecommend, ivArrow, ivNewVersion, ivPayTagType, ivProfileAvatar, ivProfileRightArrow,
                    messageCenterEntrance, newAccountText, profileHeaderView, rvProfileItems, svChild, svContent,
                    switchArrow, tvCorpName, tvPersonalMeetingCode, tvPersonalMeetingCodeTitle,
                    tvProfileBusinessCard, tvProfileNickname, vPartingLine);
        }
        // Reached only through a break, so id still holds the failing lookup. For example, if
        // ivArrow is missing, id is R.id.ivArrow and none of the ids after it were looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses the attach-always form: there is no way to inflate this layout through here without
     * adding it to parent.
     */
    @NonNull
    public static WmProfileViewBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // Checked at runtime because the non-null annotation is not enforced, so a null parent is
        // reported by name before any inflation work starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A non-null root with no attach flag makes LayoutInflater attach the inflated content to
        // parent and return parent itself, so the result is not needed.
        inflater.inflate(R.layout.wm_profile_view, parent);
        // bind runs on parent, so the lookups cover everything under parent and not just the newly
        // added views.
        return bind(parent);
    }
}
