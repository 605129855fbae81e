/*
 * Forwards each unread count change to the held V5ChatActivity's setLeftUnread. remove, marked for
 * the ON_DESTROY lifecycle event, hands this listener to ListenerDefaults.$default$remove.
 */
package session.chat.bridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.session.chat.V5ChatActivity;

import app.core.im.api.listener.ListenerDefaults;

public final class ChatUnreadListener implements UnreadListener {
  public final V5ChatActivity activity;

  public ChatUnreadListener(V5ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void change(int count) {
    activity.setLeftUnread(count);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void remove() {
    ListenerDefaults.$default$remove(this);
  }
}
