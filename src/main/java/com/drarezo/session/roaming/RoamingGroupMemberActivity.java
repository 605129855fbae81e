/*
 * Lists the members of the conversation given by the "sid" extra in a GroupMemberFragment. A tap
 * on a member starts RoamingRecordActivity with a copy of this activity's intent plus that
 * member's account and name.
 */
package com.drarezo.session.roaming;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.drarezo.contacts.choose.GroupMemberFragment;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;

public class RoamingGroupMemberActivity extends McBaseActivity {
    @Override public int getActionBarTitle() {
        return R.string.p_session_roaming_title_search_by_member;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(getContext());
        // The container needs an id so the fragment transaction can add into it;
        // android.R.id.widget_frame serves as that id.
        container.setId(android.R.id.widget_frame);
        setContentView(container);

        final GroupMemberFragment memberListFragment = GroupMemberFragment.newInstance(getIntent().getStringExtra("sid"), false);
        memberListFragment.setOnMemberItemClickListener((viewHolder, item) -> {
            // Copying the incoming intent keeps all its extras, such as sid, for the record
            // screen.
            Intent intent = new Intent(getIntent());
            intent.setComponent(new ComponentName(getContext(), RoamingRecordActivity.class));
            intent.putExtra("memberUid", item.getMember().getAccount());
            intent.putExtra("memberName", item.name());
            startActivity(intent);
        });
        memberListFragment.setUserVisibleHint(true);

        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.widget_frame, memberListFragment).commit();

    }
}
