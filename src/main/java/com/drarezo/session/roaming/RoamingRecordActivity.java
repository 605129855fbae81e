/*
 * Shows one member's messages from a chat in the roaming chat-detail cells, and lends
 * RoamingMediaActivity the lines helper that turns messages into sender-and-text strings. onCreate
 * reads the chat's stored messages through MessageDao, keeps those whose sender id equals the
 * memberUid extra, and hands them to a RoamDetailChatAdapter.
 */
package com.drarezo.session.roaming;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.McBaseActivity;
import com.drarezo.im.api.manager.ChatSessionManager;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.search.adapter.RoamDetailChatAdapter;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.session.utils.ChatHelper;

import java.util.ArrayList;
import java.util.List;

/** What one member ("memberUid", "memberName" extras) said in a chat ("sid" extra), newest first. */
public class RoamingRecordActivity extends McBaseActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("memberName"));
        String sid = getIntent().getStringExtra("sid");
        String memberUid = getIntent().getStringExtra("memberUid");
        List<IMMessage> messages = new ArrayList<>();
        if (sid != null) {
            // This is the same query, with Integer.MAX_VALUE and 0, that messagesOf uses. A null
            // sid skips it and the screen shows an empty list.
            for (IMMessage message : MessageDao.getInstance().query(sid, Integer.MAX_VALUE, 0)) {
                // TextUtils.equals treats two nulls as equal, so with no memberUid extra only
                // messages with a null sender id are kept.
                if (TextUtils.equals(message.getFId(), memberUid)) messages.add(message);
            }
        }
        // the messages in chat cells (the roaming chat detail list); a file opens as in the chat
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        RoamDetailChatAdapter adapter = new RoamDetailChatAdapter(this, this);
        // A null sid counts as a one-to-one chat; otherwise ChatSessionManager decides from the
        // sid.
        adapter.setIsGroupChat(sid != null && !ChatSessionManager.getInstance().isP2pSid(sid));
        adapter.setOnChatItemClickListener(new RoamDetailChatAdapter.OnChatItemClickListener() {
            @Override
            public void onFileRightClick(@NonNull IMMessage message) {
                ChatHelper.previewFile(message, RoamingRecordActivity.this, null);
            }
        });
        adapter.addAll(messages);
        list.setAdapter(adapter);
        setContentView(list);
    }

    /** One line a message: its sender and its text as the chat list shows it. */
    static List<String> lines(Context context, List<IMMessage> messages) {
        List<String> lines = new ArrayList<>();
        for (IMMessage message : messages) {
            // Each line is the sender name, a colon, then the chat list's text for the message,
            // kept in the order given.
            lines.add(message.getFName() + ": " + ChatMessageHelper.getCommonText(context, message));
        }
        return lines;
    }
}
