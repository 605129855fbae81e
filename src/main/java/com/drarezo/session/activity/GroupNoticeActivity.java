/*
 * Lists the notice texts of one session's messages and keeps the title showing an unread count.
 * onCreate reads the stored messages of the session named by the sid extra, turns each one into
 * text with GroupUtil.getNotice, drops empty texts, and then clears that session's unread count. A
 * GroupNoticeUnreadListener built on this activity is registered for the activity's lifecycle.
 * Callers start the screen with intent(context).sid(...).start().
 */
package com.drarezo.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.utils.GroupUtil;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MuteDecorator;
import com.drarezo.im.api.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import session.listener.bridge.GroupNoticeUnreadListener;

/** The group notices (requests and changes of the user's groups), newest first. */
public class GroupNoticeActivity extends McBaseActivity {
    public static final String EXTRA_SID = "sid";

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /** The unread count of all chats changed: the title shows it while it is above 0. */
    public static void updateUnread(GroupNoticeActivity activity, int count) {
        // Example: a count of 3 gives the unread title formatted with 3; a count of 0 or below
        // gives the plain title.
        activity.setTitle(count > 0 ? activity.getString(R.string.p_session_group_notice_unread, count)
                : activity.getString(R.string.p_session_group_notice));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        setTitle(R.string.p_session_group_notice);
        // Null when the extra is missing; it is passed unchanged to the query and to clearUnread.
        String sid = getIntent().getStringExtra(EXTRA_SID);
        List<CharSequence> notices = new ArrayList<>();
        // Notices keep the order in which the query returns the messages.
        for (IMMessage message : MessageDao.getInstance().query(sid, Integer.MAX_VALUE, 0)) {
            CharSequence notice = GroupUtil.getNotice(this, message.serial());
            // Messages whose notice text is empty are left out, so the list can be shorter than
            // the query result.
            if (notice.length() > 0) notices.add(notice);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, notices));
        // Unread is cleared only after the notices are built, each time the screen is created.
        MuteDecorator.getInstance().clearUnread(sid);
        MIMClient.registerListener(getLifecycle(), new GroupNoticeUnreadListener(this));
    }

    public static class IntentBuilder {
        private final Context context;
        private final Intent intent;

        /**
         * Package-private, so outside code goes through GroupNoticeActivity.intent(context).
         */
        IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, GroupNoticeActivity.class);
        }

        /**
         * Returns the builder so that calls chain; without sid, the screen starts with a null
         * session id.
         */
        public IntentBuilder sid(String sid) {
            intent.putExtra(EXTRA_SID, sid);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
