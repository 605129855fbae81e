package com.drarezo.session.roaming;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.session.chat.ChatMessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The files sent in a chat ("sid" extra), newest first, from the messages MessageDao holds; a tapped
 * file opens in the chat's file screen.
 */
public class RoamingFileActivity extends McBaseActivity {

    @Override public int getActionBarTitle() {
        return R.string.p_session_roaming_title_file;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        RoamingFileListAdapter adapter = new RoamingFileListAdapter();
        adapter.setData(messagesOf(getIntent().getStringExtra("sid"), MessageType.SubType.MESSAGE_CHAT_FILE));
        // A file opens as from the chat (the file screen); deleting is not offered here.
        adapter.setOnItemClickListener(new RoamingFileListAdapter.OnItemClickListener() {
            @Override public void onItemClick(RoamingFileListAdapter.ItemViewHolder holder, IMMessage message) {
                ChatMessageHelper.dealWithFile(RoamingFileActivity.this, message, null);
            }

            @Override public void onItemDelete(RoamingFileListAdapter.ItemViewHolder holder, IMMessage message) {
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
    }

    /** The chat's messages of the given kinds, newest first. */
    static List<IMMessage> messagesOf(String sid, MessageType.SubType... subTypes) {
        List<IMMessage> result = new ArrayList<>();
        if (sid == null) return result;
        for (IMMessage message : MessageDao.getInstance().query(sid, Integer.MAX_VALUE, 0)) {
            for (MessageType.SubType subType : subTypes) {
                if (message.getMessageSubType() == subType) {
                    result.add(message);
                    break;
                }
            }
        }
        return result;
    }
}
