/*
 * Passes each unread count change, together with the held activity, to the static
 * GroupNoticeActivity.updateUnread. remove, marked for the ON_DESTROY lifecycle event, hands this
 * listener to ListenerDefaults.$default$remove.
 */
package session.listener.bridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.session.activity.GroupNoticeActivity;

import app.core.im.api.listener.ListenerDefaults;

public final class GroupNoticeUnreadListener implements UnreadListener {
  public final GroupNoticeActivity activity;

  public GroupNoticeUnreadListener(GroupNoticeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void change(int count) {
    GroupNoticeActivity.updateUnread(activity, count);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void remove() {
    ListenerDefaults.$default$remove(this);
  }
}
