package com.drarezo.session.roaming;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branoro.activity.McBaseActivity;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.chat.ChatMessageHelper;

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
            for (IMMessage message : MessageDao.getInstance().query(sid, Integer.MAX_VALUE, 0)) {
                if (TextUtils.equals(message.getFId(), memberUid)) messages.add(message);
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines(this, messages)));
        setContentView(list);
    }

    /** One line a message: its sender and its text as the chat list shows it. */
    static List<String> lines(Context context, List<IMMessage> messages) {
        List<String> lines = new ArrayList<>();
        for (IMMessage message : messages) {
            lines.add(message.getFName() + ": " + ChatMessageHelper.getCommonText(context, message));
        }
        return lines;
    }
}
