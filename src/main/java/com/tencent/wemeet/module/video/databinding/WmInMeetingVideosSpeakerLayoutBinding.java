/*
 * Holds typed references to seventeen required child views: five TextViews, two FrameLayouts, two
 * ImageViews, two LinearLayouts, a RelativeLayout, an AvatarView, a MicAnimatorView, a
 * GLWaterMarkVideoView, an IconsAfterNickName and a SmallVideoRecyclerView. A layout becomes a
 * binding through inflate, which adds the layout's views directly into a caller-supplied parent
 * and then binds against that parent, so the parent itself becomes rootView. bind looks each child
 * up by id in a fixed order and throws on the first one absent, so an instance built by bind
 * always has all seventeen references non-null.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.GLWaterMarkVideoView;
import com.tencent.wemeet.module.video.view.IconsAfterNickName;
import com.tencent.wemeet.module.video.view.SmallVideoRecyclerView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;

public final class WmInMeetingVideosSpeakerLayoutBinding implements ViewBinding {
    /**
     * The view given to bind; when the binding comes from inflate this is the caller's parent
     * rather than a view created from the layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView bigViewUsername;

    @NonNull
    public final FrameLayout flLoadingProgress;

    @NonNull
    public final IconsAfterNickName iconsAfter;

    @NonNull
    public final RelativeLayout inMeetingScreenPauseMask;

    @NonNull
    public final TextView inMeetingScreenPauseText;

    @NonNull
    public final FrameLayout inMeetingVideoAvatarCover;

    @NonNull
    public final TextView inMeetingVideoPhoneCallingText;

    @NonNull
    public final GLWaterMarkVideoView inMeetingWatermarkVideoView;

    @NonNull
    public final AvatarView ivBigViewAvatar;

    @NonNull
    public final ImageView ivToggleLandscape;

    @NonNull
    public final LinearLayout llCornerButtons;

    @NonNull
    public final MicAnimatorView masterMicStateOn;

    @NonNull
    public final SmallVideoRecyclerView rvSmallListVideo;

    @NonNull
    public final TextView tvBigViewUserLangType;

    @NonNull
    public final TextView tvDebugInfo;

    @NonNull
    public final ImageView tvMasterHostIcon;

    @NonNull
    public final LinearLayout tvVideoMasterStatusView;

    public WmInMeetingVideosSpeakerLayoutBinding(@NonNull View rootView, @NonNull TextView bigViewUsername,
            @NonNull FrameLayout flLoadingProgress, @NonNull IconsAfterNickName iconsAfter,
            @NonNull RelativeLayout inMeetingScreenPauseMask, @NonNull TextView inMeetingScreenPauseText,
            @NonNull FrameLayout inMeetingVideoAvatarCover,
            @NonNull TextView inMeetingVideoPhoneCallingText,
            @NonNull GLWaterMarkVideoView inMeetingWatermarkVideoView,
            @NonNull AvatarView ivBigViewAvatar, @NonNull ImageView ivToggleLandscape,
            @NonNull LinearLayout llCornerButtons, @NonNull MicAnimatorView masterMicStateOn,
            @NonNull SmallVideoRecyclerView rvSmallListVideo, @NonNull TextView tvBigViewUserLangType,
            @NonNull TextView tvDebugInfo, @NonNull ImageView tvMasterHostIcon,
            @NonNull LinearLayout tvVideoMasterStatusView) {
        this.rootView = rootView;
        this.bigViewUsername = bigViewUsername;
        this.flLoadingProgress = flLoadingProgress;
        this.iconsAfter = iconsAfter;
        this.inMeetingScreenPauseMask = inMeetingScreenPauseMask;
        this.inMeetingScreenPauseText = inMeetingScreenPauseText;
        this.inMeetingVideoAvatarCover = inMeetingVideoAvatarCover;
        this.inMeetingVideoPhoneCallingText = inMeetingVideoPhoneCallingText;
        this.inMeetingWatermarkVideoView = inMeetingWatermarkVideoView;
        this.ivBigViewAvatar = ivBigViewAvatar;
        this.ivToggleLandscape = ivToggleLandscape;
        this.llCornerButtons = llCornerButtons;
        this.masterMicStateOn = masterMicStateOn;
        this.rvSmallListVideo = rvSmallListVideo;
        this.tvBigViewUserLangType = tvBigViewUserLangType;
        this.tvDebugInfo = tvDebugInfo;
        this.tvMasterHostIcon = tvMasterHostIcon;
        this.tvVideoMasterStatusView = tvVideoMasterStatusView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Searches rootView's subtree with findViewById for each id in the order below and stops at
     * the first null, so a layout missing several views reports only the earliest one in this
     * order. There is no explicit cast: findViewById's generic return type is inferred from each
     * local variable, so a view of the wrong class under a known id fails with ClassCastException
     * instead of the missing-view exception. A null rootView fails with NullPointerException on
     * the first findViewById call.
     */
    @NonNull
    public static WmInMeetingVideosSpeakerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Each successful lookup falls through to the next, and only when all succeed does the
        // return inside the block run, so the code after the block is reached only when a view is
        // missing.
        missingId: {
            id = R.ViewIds.bigViewUsername;
            TextView bigViewUsername = rootView.findViewById(id);
            if (bigViewUsername == null) {
                break missingId;
            }

            id = R.ViewIds.flLoadingProgress;
            FrameLayout flLoadingProgress = rootView.findViewById(id);
            if (flLoadingProgress == null) {
                break missingId;
            }

            id = R.ViewIds.iconsAfter;
            IconsAfterNickName iconsAfter = rootView.findViewById(id);
            if (iconsAfter == null) {
                break missingId;
            }

            id = R.ViewIds.inMeetingScreenPauseMask;
            RelativeLayout inMeetingScreenPauseMask = rootView.findViewById(id);
            if (inMeetingScreenPauseMask == null) {
                break missingId;
            }

            id = R.ViewIds.inMeetingScreenPauseText;
            TextView inMeetingScreenPauseText = rootView.findViewById(id);
            if (inMeetingScreenPauseText == null) {
                break missingId;
            }

            id = R.ViewIds.inMeetingVideoAvatarCover;
            FrameLayout inMeetingVideoAvatarCover = rootView.findViewById(id);
            if (inMeetingVideoAvatarCover == null) {
                break missingId;
            }

            id = R.ViewIds.inMeetingVideoPhoneCallingText;
            TextView inMeetingVideoPhoneCallingText = rootView.findViewById(id);
            if (inMeetingVideoPhoneCallingText == null) {
                break missingId;
            }

            id = R.ViewIds.inMeetingWatermarkVideoView;
            GLWaterMarkVideoView inMeetingWatermarkVideoView = rootView.findViewById(id);
            if (inMeetingWatermarkVideoView == null) {
                break missingId;
            }

            id = R.ViewIds.ivBigViewAvatar;
            AvatarView ivBigViewAvatar = rootView.findViewById(id);
            if (ivBigViewAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.ivToggleLandscape;
            ImageView ivToggleLandscape = rootView.findViewById(id);
            if (ivToggleLandscape == null) {
                break missingId;
            }

            id = R.ViewIds.llCornerButtons;
            LinearLayout llCornerButtons = rootView.findViewById(id);
            if (llCornerButtons == null) {
                break missingId;
            }

            id = R.ViewIds.masterMicStateOn;
            MicAnimatorView masterMicStateOn = rootView.findViewById(id);
            if (masterMicStateOn == null) {
                break missingId;
            }

            id = R.ViewIds.rvSmallListVideo;
            SmallVideoRecyclerView rvSmallListVideo = rootView.findViewById(id);
            if (rvSmallListVideo == null) {
                break missingId;
            }

            id = R.ViewIds.tvBigViewUserLangType;
            TextView tvBigViewUserLangType = rootView.findViewById(id);
            if (tvBigViewUserLangType == null) {
                break missingId;
            }

            id = R.ViewIds.tvDebugInfo;
            TextView tvDebugInfo = rootView.findViewById(id);
            if (tvDebugInfo == null) {
                break missingId;
            }

            id = R.ViewIds.tvMasterHostIcon;
            ImageView tvMasterHostIcon = rootView.findViewById(id);
            if (tvMasterHostIcon == null) {
                break missingId;
            }

            id = R.ViewIds.tvVideoMasterStatusView;
            LinearLayout tvVideoMasterStatusView = rootView.findViewById(id);
            if (tvVideoMasterStatusView == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly, because
            // many parameters share a type (five TextViews, two FrameLayouts, two ImageViews, two
            // LinearLayouts) and a swapped pair would still compile.
            return new WmInMeetingVideosSpeakerLayoutBinding(rootView, bigViewUsername, flLoadingProgress,
                    iconsAfter, inMeetingScreenPauseMask, inMeetingScreenPauseText, inMeetingVideoAvatarCover,
                    inMeetingVideoPhoneCallingText, inMeetingWatermarkVideoView, ivBigViewAvatar,
                    ivToggleLandscape, llCornerButtons, masterMicStateOn, rvSmallListVideo, tvBigViewUserLangType,
                    tvDebugInfo, tvMasterHostIcon, tvVideoMasterStatusView);
        }
        // getResourceName turns the integer id into its package:type/entry name, so for example a
        // failed tvDebugInfo lookup produces a message ending in that entry name rather than a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent is required and checked explicitly before use, since it becomes the binding's root.
     */
    @NonNull
    public static WmInMeetingVideosSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument LayoutInflater.inflate attaches the inflated content to parent, so the
        // new views are already in parent's hierarchy when bind searches it; that search covers
        // all of parent, including any children it held before this call.
        inflater.inflate(R.layout.wm_in_meeting_videos_speaker_layout, parent);
        return bind(parent);
    }
}
