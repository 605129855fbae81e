/*
 * A RecyclerView row holder for chat messages. The constructor looks up the row views shared by
 * every message type: avatar, name, bubble, timestamps, read state, checkbox and tips. The public
 * innerHolder field holds a per-message-type ContentHolder, whose layout is inflated directly into
 * a bubble container. The as...Holder methods cast innerHolder to the subtype the caller expects.
 * Many ContentHolder subclasses also clear or whiten the parent's background to suit their
 * content, and a few add small helpers for spinners, progress, animation or start/end state.
 */
package com.drarezo.session.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.Request;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.widget.ChatBubbleLayout;
import com.drarezo.session.widget.ChatExtendBubbleLayout;
import com.drarezo.session.widget.LoadingImageView;
import com.drarezo.session.widget.McAudioView;
import com.drarezo.session.widget.MsgCardView;
import com.drarezo.session.widget.RichTextView;
import com.drarezo.session.widget.VideoView;
import com.drarezo.util.ResUtils;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.widget.VideoProgressButton;
import com.branoro.wrap.R;

/**
 * Every public field is looked up once per item view and then reused each time the row is bound.
 * innerHolder is not set here and stays null until it is assigned from outside.
 */
public final class V5ChatCellHolder extends RecyclerView.ViewHolder {

    // for common layout
    public ImageView avatar;
    public TextView name;
    public ChatBubbleLayout bubbleLayout;
    public ImageView tipsIcon;
    public TextView datetime;
    public TextView readState;
    public TextView extLabel;
    public TextView groupAssistantNickName;
    public View nonTrackLogo;
    public TextView nonTrackTips;
    public TextView miXinTips;

    public McCheckBox checkBox;
    public ChatExtendBubbleLayout extendBubbleLayout;
    // for bubble holder
    public ContentHolder innerHolder;

    /**
     * findViewById returns null for any id the inflated row layout does not contain. So each field
     * may be null for row layouts that leave that view out.
     */
    public V5ChatCellHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.avatar);
        name = itemView.findViewById(R.id.name);
        bubbleLayout = itemView.findViewById(R.id.bubble_layout);
        tipsIcon = itemView.findViewById(com.branoro.connect.R.id.tips_icon);
        datetime = itemView.findViewById(R.id.datetime);
        readState = itemView.findViewById(com.branoro.connect.R.id.read_state);
        extLabel = itemView.findViewById(com.branoro.connect.R.id.ext_label);
        checkBox = itemView.findViewById(com.branoro.oss.R.id.checkbox);
        extendBubbleLayout = itemView.findViewById(com.branoro.connect.R.id.extend_bubble_layout);
        groupAssistantNickName = itemView.findViewById(com.branoro.connect.R.id.group_assistant_nick_name);
        nonTrackTips = itemView.findViewById(com.branoro.connect.R.id.non_track_tips);
        miXinTips = itemView.findViewById(com.branoro.connect.R.id.mi_xin_tips);
        nonTrackLogo = itemView.findViewById(com.branoro.connect.R.id.non_track_logo);

        // checkBox is dereferenced here. A row layout used with this holder must therefore contain
        // the checkbox id, or construction throws a NullPointerException.
        checkBox.enableToggleOnClick(false);
    }

    /**
     * Each as...Holder method is an unchecked cast of innerHolder. If a different subtype is
     * stored, it throws ClassCastException. If innerHolder is still null, it returns null.
     */
    public ImageHolder asImageHolder() {
        return (ImageHolder) innerHolder;
    }

    public TextHolder asTextHolder() {
        return (TextHolder) innerHolder;
    }

    public PlaceHolder asPlaceHolder() {
        return (PlaceHolder) innerHolder;
    }

    public UnknownHolder asUnknownHolder() {
        return (UnknownHolder) innerHolder;
    }

    public OnlineFileHolder asOnlineFileHolder() {
        return (OnlineFileHolder) innerHolder;
    }

    public AudioHolder asAudioHolder() {
        return (AudioHolder) innerHolder;
    }

    public StickerHolder asStickerHolder() {
        return (StickerHolder) innerHolder;
    }

    public RedPackHolder asRedPackHolder() {
        return (RedPackHolder) innerHolder;
    }

    public FileHolder asFileHolder() {
        return (FileHolder) innerHolder;
    }

    public ShareHolder asShareHolder() {
        return (ShareHolder) innerHolder;
    }

    public LocationHolder asLocationHolder() {
        return (LocationHolder) innerHolder;
    }

    public AudioCallHolder asAudioCallHolder() {
        return (AudioCallHolder) innerHolder;
    }

    public VideoHolder asVideoHolder() {
        return (VideoHolder) innerHolder;
    }

    public RichTextHolder asRichTextHolder() {
        return (RichTextHolder) innerHolder;
    }

    public OnLineWpsHolder asOnLineWpsHolder() {
        return (OnLineWpsHolder) innerHolder;
    }

    public GroupBulletinHolder asGroupBulletinHolder() {
        return (GroupBulletinHolder) innerHolder;
    }

    public MergeHolder asMergeHolder() {
        return (MergeHolder) innerHolder;
    }

    public OnlineDocHolder asOnlineDocHolder() {
        return (OnlineDocHolder) innerHolder;
    }

    public VibrateHolder asVibrateHolder() {
        return (VibrateHolder) innerHolder;
    }

    public CocoTaskHolder asCocoTaskHolder() {
        return (CocoTaskHolder) innerHolder;
    }

    public ZoomCardHolder asZoomCardHolder() {
        return (ZoomCardHolder) innerHolder;
    }

    public ZoomVideoHolder asZoomVideoHolder() {
        return (ZoomVideoHolder) innerHolder;
    }

    public CardHolder asCardHolder() {
        return (CardHolder) innerHolder;
    }

    public NetDiskHolder asNetDiskHolder() {
        return (NetDiskHolder) innerHolder;
    }


    /**
     * Base class for bubble contents. It inflates a layout into the given parent and exposes the
     * result, so subclasses can look up their views.
     */
    public static class ContentHolder {
        public final View mView;

        public ContentHolder(@NonNull ViewGroup parent, @LayoutRes int id) {
            // With attachToRoot set to true, inflate returns the parent itself, not the inflated
            // layout. So mView is the parent, and every later getView().findViewById call searches
            // the whole parent, including any views already in it.
            mView = LayoutInflater.from(parent.getContext()).inflate(id, parent, true);
        }

        @NonNull
        public View getView() {
            return mView;
        }
    }


    public static class PlaceHolder extends ContentHolder {
        public final TextView text;

        public PlaceHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            text = getView().findViewById(butterknife.R.id.text);
        }

    }

    /**
     * Text bubble whose link color depends on the message direction.
     */
    public static class TextHolder extends ContentHolder {
        public final McLinkTextView text;
        public final int colorPrimary;

        public TextHolder(@NonNull ChatBubbleLayout parent, int id, boolean isSender) {
            super(parent, id);
            text = getView().findViewById(butterknife.R.id.text);
            // The theme's primary color is read once and kept for setIsSender. It must be assigned
            // before the setIsSender call below; otherwise that call would read the field's
            // default of 0.
            colorPrimary = ResUtils.getAttrColor(parent.getContext(), com.branoro.oss.R.attr.colorPrimary);
            // A transparent highlight color removes the colored background TextView draws behind
            // selected or pressed link text.
            text.setHighlightColor(Color.TRANSPARENT);
            setIsSender(parent, isSender);
        }

        /**
         * Outgoing messages get black links and incoming ones get the stored primary color.
         * Calling this again lets a recycled holder switch direction.
         */
        public void setIsSender(ChatBubbleLayout parent, boolean isSender) {
            int color = isSender ? Color.BLACK : colorPrimary;
            text.setLinkColor(color);
        }
    }

    public static class RichTextHolder extends ContentHolder {
        public final RichTextView richText;

        public RichTextHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            richText = getView().findViewById(com.longi.meixin.product.R.id.rich_text);
        }

    }

    public static class UnknownHolder extends ContentHolder {
        public final TextView text;

        public UnknownHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            text = getView().findViewById(butterknife.R.id.text);
        }

    }

    public static class OnlineFileHolder extends ContentHolder {
        public final TextView text;

        public OnlineFileHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            text = getView().findViewById(butterknife.R.id.text);
        }

    }


    /**
     * Image bubble with a loading overlay. The overlay works either as an indeterminate spinner
     * (showLoading) or as a percent indicator (showProgress).
     */
    public static class ImageHolder extends ContentHolder {
        public final ImageView image;
        public final LoadingImageView loading;
        public final LinearLayout miXinLay;

        public ImageHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            // Clearing the parent's background removes the bubble backdrop behind the image.
            parent.setBackground(null);
            image = getView().findViewById(com.branoro.oss.R.id.image);
            loading = getView().findViewById(com.branoro.connect.R.id.loading);
            miXinLay = getView().findViewById(com.branoro.connect.R.id.ll_mixin_lay);
            // Shared-element transitions pair views by this name. The image viewer screen must use
            // the same string for the image to animate between the two screens.
            ViewCompat.setTransitionName(image, "image_viewer_shared_element");
        }

        public void showLoading() {
            // The spinner drawable is built on the first call only: default size, tinted with the
            // theme's primary color, no arrow. Later calls reuse whatever drawable is already set.
            if (loading.getDrawable() == null) {
                CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(loading.getContext());
                circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                circularProgressDrawable.setColorSchemeColors(ResUtils.getAttrColor(loading.getContext(), com.branoro.oss.R.attr.colorPrimary));
                circularProgressDrawable.setArrowEnabled(false);
                loading.setImageDrawable(circularProgressDrawable);
            }
            // The start call below casts the current drawable to CircularProgressDrawable, so it
            // relies on the drawable still being the one set above.
            loading.setVisibility(View.VISIBLE);
            ((CircularProgressDrawable) loading.getDrawable()).start();
        }

        public void hideLoading() {
            loading.setVisibility(View.GONE);
            // The spinner is stopped only when a drawable exists and is a
            // CircularProgressDrawable. Calling this before showLoading therefore only hides the
            // view.
            if (loading.getDrawable() != null) {
                if (loading.getDrawable() instanceof CircularProgressDrawable) {
                    ((CircularProgressDrawable) loading.getDrawable()).stop();
                }
            }
        }

        /**
         * Makes the overlay visible and passes percent to LoadingImageView without starting the
         * spinner. The scale of percent is whatever LoadingImageView expects.
         */
        public void showProgress(float percent) {
            loading.setVisibility(View.VISIBLE);
            loading.setPercent(percent);
        }

        public void reload() {
            // Restarts the Glide request stored on the image under the custom target tag, by
            // pausing it and beginning it again. The tag must hold a Request; if it is missing,
            // request is null and the pause call throws a NullPointerException.
            Request request = (Request) image.getTag(R.id.glide_custom_view_target_tag);
            request.pause();
            request.begin();
        }

    }

    public static class AudioHolder extends ContentHolder {
        public final McAudioView audioView;

        public AudioHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            audioView = getView().findViewById(com.longi.meixin.product.R.id.audio_view);
        }


    }

    /**
     * Sticker bubble. Like the image bubble, it clears the parent's background, but it has no
     * loading overlay.
     */
    public static class StickerHolder extends ContentHolder {
        public final ImageView image;

        public StickerHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            image = getView().findViewById(com.branoro.oss.R.id.image);
        }

    }

    /**
     * Bubble with its own layout, image, title and type views, and no bubble background.
     */
    public static class RedPackHolder extends ContentHolder {
        public final View layout;
        public final ImageView image;
        public final TextView title;
        public final TextView type;

        public RedPackHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            layout = getView().findViewById(R.id.layout);
            image = getView().findViewById(com.branoro.oss.R.id.image);
            title = getView().findViewById(butterknife.R.id.title);
            type = getView().findViewById(com.branoro.connect.R.id.type);
        }

    }

    /**
     * File bubble on a white parent background, with a name, size and state, and a left and a
     * right action button.
     */
    public static class FileHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final TextView state;
        public final TextView mcLeftButton;
        public final TextView mcRightButton;
        public final View centerView;

        public FileHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            icon = getView().findViewById(butterknife.R.id.icon);
            name = getView().findViewById(R.id.name);
            size = getView().findViewById(R.id.size);
            state = getView().findViewById(com.branoro.connect.R.id.state);
            mcLeftButton = getView().findViewById(com.branoro.connect.R.id.mc_file_left_button);
            mcRightButton = getView().findViewById(com.branoro.connect.R.id.mc_file_right_button);
            centerView = getView().findViewById(com.branoro.connect.R.id.view_button_center);
        }

    }

    /**
     * Online document bubble on a white background. By their ids, mcLeftButton is the edit-file
     * button and mcRightButton is the preview-file button.
     */
    public static class OnLineWpsHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final TextView initiatorName;
        public final TextView initiatorTime;
        public final TextView mcRightButton;
        public final TextView mcLeftButton;

        public OnLineWpsHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            icon = getView().findViewById(butterknife.R.id.icon);
            name = getView().findViewById(R.id.name);
            size = getView().findViewById(R.id.size);
            initiatorName = getView().findViewById(com.branoro.connect.R.id.initiator_name);
            initiatorTime = getView().findViewById(com.branoro.connect.R.id.initiator_time);
            mcLeftButton = getView().findViewById(com.branoro.connect.R.id.mc_edit_file_button);
            mcRightButton = getView().findViewById(com.branoro.connect.R.id.mc_preview_file_button);
        }

    }

    public static class ShareHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;

        public ShareHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            // Setting a white color resource gives the same white background that the other
            // bubbles get from setBackgroundColor(Color.WHITE).
            parent.setBackgroundResource(android.R.color.white);
            icon = getView().findViewById(butterknife.R.id.icon);
            title = getView().findViewById(butterknife.R.id.title);
            description = getView().findViewById(R.id.description);
        }

    }

    /**
     * Location bubble with no bubble background. The map and address views are looked up alongside
     * a tip text and its enclosing tips group.
     */
    public static class LocationHolder extends ContentHolder {
        public final View tipsGroup;
        public final TextView address;
        public final ImageView map;
        public final TextView tip;

        public LocationHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            address = getView().findViewById(com.branoro.connect.R.id.address);
            map = getView().findViewById(com.longi.meixin.product.R.id.map);
            tip = getView().findViewById(com.branoro.connect.R.id.tip);
            tipsGroup = getView().findViewById(com.branoro.connect.R.id.tips_group);
        }

    }

    public static class AudioCallHolder extends ContentHolder {
        public final TextView text;

        public AudioCallHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            text = getView().findViewById(butterknife.R.id.text);
        }

    }


    /**
     * Video bubble. This holder sets the message direction on VideoView only at construction.
     */
    public static class VideoHolder extends ContentHolder {
        public final VideoView videoView;

        public VideoHolder(@NonNull ViewGroup parent, int id, boolean isSender) {
            super(parent, id);
            parent.setBackground(null);
            videoView = getView().findViewById(R.id.video_view);
            videoView.setIsSender(isSender);
        }

        /**
         * Show mask
         */
        public void showMask(boolean isShow) {
            videoView.showMask(isShow);
        }

        /**
         * Forwards the progress button state and a fraction from 0 to 1 to VideoView; for example,
         * 0.5 means half done.
         */
        public void setProcess(VideoProgressButton.State state, @FloatRange(from = 0, to = 1) float process) {
            videoView.setProcess(state, process);
        }

    }


    /**
     * Merged-messages bubble on a white background, with four text lines that share a parent with
     * a label view.
     */
    public static class MergeHolder extends ContentHolder {
        public final TextView text1;
        public final TextView text2;
        public final TextView text3;
        public final TextView text4;

        public MergeHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            text1 = getView().findViewById(R.id.text1);
            text2 = getView().findViewById(butterknife.R.id.text2);
            text3 = getView().findViewById(com.branoro.connect.R.id.text3);
            text4 = getView().findViewById(com.branoro.connect.R.id.text4);
            // The label found in text1's parent gets a right-arrow drawable at its end, sized to
            // the drawable's intrinsic bounds.
            Drawable drawable = ContextCompat.getDrawable(parent.getContext(), com.branoro.connect.R.drawable.mc_ic_right_arrow_new);
            TextView label = ((ViewGroup) text1.getParent()).findViewById(R.id.label);
            label.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        /**
         * Returns the child at index from text1's parent. Because the label is in that parent too,
         * which view sits at which index follows the layout's child order. An index past the last
         * child makes getChildAt return null, and a child that is not a TextView throws
         * ClassCastException.
         */
        public TextView getChild(@IntRange(from = 0, to = 3) int index) {
            return (TextView) ((ViewGroup) text1.getParent()).getChildAt(index);
        }

    }

    public static class OnlineDocHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView description;

        public OnlineDocHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            icon = getView().findViewById(butterknife.R.id.icon);
            name = getView().findViewById(R.id.name);
            description = getView().findViewById(R.id.description);
        }

    }

    public static class GroupBulletinHolder extends ContentHolder {
        public final TextView text;

        public GroupBulletinHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            text = getView().findViewById(butterknife.R.id.text);
        }

    }

    /**
     * Vibrate message shown as a Lottie animation with no bubble background.
     */
    public static class VibrateHolder extends ContentHolder {
        public final LottieAnimationView animationView;

        public VibrateHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            animationView = getView().findViewById(com.branoro.connect.R.id.anim_view);
            parent.setBackground(null);
        }

        /**
         * bind must run first so that an animation is loaded before playAnimation is called.
         */
        public void play() {
            animationView.playAnimation();
        }

        public void bind(boolean isSender) {
            // Sent messages get the animation mirrored by a 180-degree Y rotation. A value of 0
            // undoes the mirroring when a recycled holder shows a received message.
            animationView.setRotationY(isSender ? 180 : 0);
            animationView.setAnimation(com.branoro.connect.R.raw.anim_chat_vibrate);
        }
    }

    public static class CocoTaskHolder extends ContentHolder {
        public final TextView title;
        public final TextView summary;

        public CocoTaskHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            title = getView().findViewById(butterknife.R.id.title);
            summary = getView().findViewById(R.id.summary);
        }
    }

    /**
     * Keeps no view references; its content comes only from the inflated layout and from render.
     */
    public static class ZoomCardHolder extends ContentHolder {

        public ZoomCardHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            // do nothing!
        }

        @McAspect
        public void render(@NonNull IMMessage message) {
            // rendering is supplied through the aspect
        }

    }

    /**
     * Card bubble drawn by MsgCardView, with no bubble background.
     */
    public static class CardHolder extends ContentHolder {
        public final MsgCardView msgCardView;

        public CardHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            msgCardView = getView().findViewById(com.longi.meixin.product.R.id.msg_card_view);
        }
    }

    /**
     * Share bubble with a title, icon, header title and left and right buttons. Unlike FileHolder,
     * it leaves the parent's background unchanged.
     */
    public static class NetDiskHolder extends ContentHolder {
        public final TextView shareTitle;
        public final TextView shareRightButton;
        public final TextView shareLeftButton;
        public final TextView netDiskTitle;
        public final ImageView shareIcon;
        public final View centerView;

        public NetDiskHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            shareTitle = getView().findViewById(com.branoro.connect.R.id.mc_skydrive_share_title);
            shareRightButton = getView().findViewById(com.branoro.connect.R.id.mc_skydrive_right_button);
            shareLeftButton = getView().findViewById(com.branoro.connect.R.id.mc_skydrive_left_button);
            netDiskTitle = getView().findViewById(com.branoro.connect.R.id.mc_skydrive_title);
            shareIcon = getView().findViewById(com.branoro.connect.R.id.mc_skydrive_share_icon);
            centerView = getView().findViewById(com.branoro.connect.R.id.view_button_center);
        }
    }

    /**
     * Bubble with a single message view that switches between a start look and an end look.
     */
    public static class ZoomVideoHolder extends ContentHolder {
        public final TextView message;

        public ZoomVideoHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            message = getView().findViewById(com.branoro.oss.R.id.message);
        }

        /**
         * The text, left icon and background are set together in both setStart and setEnd.
         * Switching between them on a recycled holder therefore replaces every part of the
         * previous look.
         */
        public void setStart() {
            message.setText(com.branoro.connect.R.string.p_session_zoom_invite);
            message.setCompoundDrawablesWithIntrinsicBounds(com.branoro.connect.R.drawable.p_session_shortcut_new_create_zoom_grey, 0, 0, 0);
            message.setBackgroundResource(com.branoro.connect.R.color.p_session_zoom_start);
        }

        public void setEnd() {
            message.setText(com.branoro.connect.R.string.p_session_zoom_end);
            message.setCompoundDrawablesWithIntrinsicBounds(com.branoro.connect.R.drawable.p_session_shortcut_new_create_zoom, 0, 0, 0);
            message.setBackgroundResource(com.branoro.connect.R.color.p_session_zoom_end);
        }
    }
}
