/*
 * Turns a view type from ChatViewType into a RecyclerView holder: the two fixed types get their
 * own row layouts, and every other type becomes a message cell whose side comes from the sign and
 * whose bubble content comes from the absolute value. Callers set parent and viewType, then call
 * build(); both fields stay set, so one instance can be reused by setting them again. content()
 * maps subtype values to content holders, grouping subtypes shown alike, and falls back to an
 * unknown holder for anything it does not list.
 */
package com.drarezo.session.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.type.MessageType.SubType;
import com.branoro.connect.R;

/**
 * Makes the chat list's holders by view type (ChatViewType): notice rows, the no-trace tips row,
 * and message cells, left (received) or right (sent), with the content holder of the subtype in
 * the cell's bubble. Placeholder rows (+-200) show a text cell.
 */
public final class ChatViewHolderBuilder {
    /**
     * Must be set before build(): its context inflates every layout and it supplies the layout
     * params.
     */
    private ViewGroup parent;
    /**
     * Stays 0 until viewType() is called.
     */
    private int viewType;

    public ChatViewHolderBuilder parent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public ChatViewHolderBuilder viewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public RecyclerView.ViewHolder build() {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The fixed types are checked first because they are positive and would otherwise be read
        // as left-side subtypes.
        if (viewType == ChatViewType.NOTICE) {
            return new V5ChatNoticeHolder(inflater.inflate(R.layout.p_session_chat_item_notice, parent, false));
        }
        if (viewType == ChatViewType.MI_XIN_TIPS) {
            return new V5ChatMiXinTipsHolder(inflater.inflate(R.layout.p_session_chat_item_mixin_tips, parent, false));
        }
        // Negative types are sent messages: -5 builds a right cell and 5 a left cell, both with
        // the content for subtype value 5.
        boolean isSender = viewType < 0;
        View itemView = inflater.inflate(isSender ? R.layout.p_session_chat_item_right : R.layout.p_session_chat_item_left, parent, false);
        V5ChatCellHolder holder = new V5ChatCellHolder(itemView);
        // Math.abs strips the side so both sides share one subtype mapping; the content is built
        // into the cell's bubble.
        holder.innerHolder = content(holder, Math.abs(viewType), isSender);
        return holder;
    }

    private V5ChatCellHolder.ContentHolder content(V5ChatCellHolder holder, int type, boolean isSender) {
        ViewGroup bubble = holder.bubbleLayout;
        // 200 is the size of a placeholder type (+200 or -200); it is caught here before valueOf,
        // so it is never looked up as a subtype.
        if (type == 200) {
            return new V5ChatCellHolder.PlaceHolder(bubble, R.layout.p_session_chat_content_text);
        }
        // Grouped cases share one holder and layout, such as the plain, MiXin and no-trace forms
        // of text, image and sticker.
        switch (SubType.valueOf(type)) {
            case MESSAGE_CHAT_COMMON:
            case MESSAGE_MIXIN_CHAT_TEXT:
            case MESSAGE_CHAT_NON_TRACE_TEXT:
                // Text and video holders are the only content holders here that also get the side.
                return new V5ChatCellHolder.TextHolder(holder.bubbleLayout, R.layout.p_session_chat_content_text, isSender);
            case MESSAGE_CHAT_RICHTEXT:
                return new V5ChatCellHolder.RichTextHolder(bubble, R.layout.p_session_chat_content_rich_text);
            case MESSAGE_CHAT_IMAGE:
            case MESSAGE_MIXIN_CHAT_IMAGE:
            case MESSAGE_MIXIN_CHAT_IMG_FILE:
            case MESSAGE_CHAT_NON_TRACE_IMAGE:
                return new V5ChatCellHolder.ImageHolder(bubble, R.layout.p_session_chat_content_image);
            case MESSAGE_CHAT_AUDIO:
            case MESSAGE_MIXIN_CHAT_VOICE:
            case MESSAGE_CHAT_TRANSFER_AUDIO:
                return new V5ChatCellHolder.AudioHolder(bubble, R.layout.p_session_chat_content_audio);
            case MESSAGE_CHAT_VIDEO:
            case MESSAGE_MIXIN_CHAT_VIDEO:
                return new V5ChatCellHolder.VideoHolder(bubble, R.layout.p_session_chat_content_video, isSender);
            case MESSAGE_CHAT_STICKER:
            case MESSAGE_MIXIN_CHAT_STICKER:
            case MESSAGE_CHAT_NON_TRACE_STICKER:
                return new V5ChatCellHolder.StickerHolder(bubble, R.layout.p_session_chat_content_sticker);
            case MESSAGE_CHAT_FILE:
                return new V5ChatCellHolder.FileHolder(bubble, R.layout.p_session_chat_content_file);
            case MESSAGE_CHAT_LOCATION:
                return new V5ChatCellHolder.LocationHolder(bubble, R.layout.p_session_chat_content_location);
            case MESSAGE_CHAT_SHARE:
                return new V5ChatCellHolder.ShareHolder(bubble, R.layout.p_session_chat_content_share);
            case MESSAGE_CHAT_CARD:
                return new V5ChatCellHolder.CardHolder(bubble, R.layout.p_session_chat_content_card);
            case MESSAGE_CHAT_MERGE:
                return new V5ChatCellHolder.MergeHolder(bubble, R.layout.p_session_chat_content_merge);
            case MESSAGE_CHAT_BULLETIN:
                // Bulletins, calls and online files reuse the text layout with their own holders.
                return new V5ChatCellHolder.GroupBulletinHolder(bubble, R.layout.p_session_chat_content_text);
            case MESSAGE_CHAT_TELEPHONE:
            case MESSAGE_CHAT_AV_CHAT:
                return new V5ChatCellHolder.AudioCallHolder(bubble, R.layout.p_session_chat_content_text);
            case MESSAGE_CHAT_RED_PACKET:
                return new V5ChatCellHolder.RedPackHolder(bubble, R.layout.p_session_chat_content_red_pack);
            case MESSAGE_CHAT_LENOVO_CLOUD:
            case MESSAGE_CHAT_CLOUD_DISK:
                return new V5ChatCellHolder.NetDiskHolder(bubble, R.layout.p_session_chat_content_net_disk);
            case MESSAGE_CHAT_ONLINE_DOCUMENT:
                return new V5ChatCellHolder.OnlineDocHolder(bubble, R.layout.p_session_chat_content_online_doc);
            case MESSAGE_CHAT_ONLINE_WPS_DOCUMENT:
                return new V5ChatCellHolder.OnLineWpsHolder(bubble, R.layout.p_session_chat_content_online_wps);
            case MESSAGE_CHAT_ONLINE_FILE:
                return new V5ChatCellHolder.OnlineFileHolder(bubble, R.layout.p_session_chat_content_text);
            case MESSAGE_CHAT_VIBRATE:
                return new V5ChatCellHolder.VibrateHolder(bubble, R.layout.p_session_chat_content_vibrate);
            case MESSAGE_CHAT_COCO_TASK:
                return new V5ChatCellHolder.CocoTaskHolder(bubble, R.layout.p_session_chat_content_coco_task);
            case MESSAGE_CHAT_NE_MEETING:
            case MESSAGE_CHAT_ZOOM_CONFERENCE:
                return new V5ChatCellHolder.ZoomCardHolder(bubble, R.layout.p_session_chat_content_zoom_card);
            case MESSAGE_CHAT_NE_MEETING_END:
            case MESSAGE_CHAT_ZOOM_MEETING_START:
            case MESSAGE_CHAT_ZOOM_MEETING_END:
                return new V5ChatCellHolder.ZoomVideoHolder(bubble, R.layout.p_session_chat_content_zoom_video);
            // Any subtype not listed above falls back to the unknown holder on the text layout.
            default:
                return new V5ChatCellHolder.UnknownHolder(bubble, R.layout.p_session_chat_content_text);
        }
    }
}
