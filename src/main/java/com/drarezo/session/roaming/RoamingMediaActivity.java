/*
 * Lists a chat's pictures or videos as plain text lines. The mediaType extra picks both the title
 * and the message kinds, and a missing extra counts as 1 (pictures). The messages come from
 * RoamingFileActivity.messagesOf, newest first, and RoamingRecordActivity.lines turns each one
 * into a sender-and-text line.
 */
package com.drarezo.session.roaming;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

import java.util.ArrayList;
import java.util.List;

/** The pictures (or, with the "mediaType" extra 2, the videos) sent in a chat ("sid" extra). */
public class RoamingMediaActivity extends McBaseActivity {

    @Override public int getActionBarTitle() {
        return getIntent().getIntExtra("mediaType", 1) == 2
                ? R.string.p_session_roaming_title_video : R.string.p_session_roaming_title_image;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sid = getIntent().getStringExtra("sid");
        // Both the CHAT and MIXIN_CHAT kinds are kept, and any mediaType other than 2 lists
        // pictures, matching the title choice above.
        List<IMMessage> messages = getIntent().getIntExtra("mediaType", 1) == 2
                ? RoamingFileActivity.messagesOf(sid, MessageType.SubType.MESSAGE_CHAT_VIDEO, MessageType.SubType.MESSAGE_MIXIN_CHAT_VIDEO)
                : RoamingFileActivity.messagesOf(sid, MessageType.SubType.MESSAGE_CHAT_IMAGE, MessageType.SubType.MESSAGE_MIXIN_CHAT_IMAGE);
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, RoamingRecordActivity.lines(this, messages)));
        setContentView(list);
    }
}
