/*
 * Relays each onResult callback's requestId, tId and senderId unchanged to the held
 * PrivateGroupActivity's addMember. remove, marked for the ON_DESTROY lifecycle event, hands this
 * listener to ListenerDefaults.$default$remove.
 */
package session.listener.bridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.im.api.listener.TeamPrivateListener;
import com.drarezo.session.activity.PrivateGroupActivity;

import app.core.im.api.listener.ListenerDefaults;

public final class PrivateGroupListener implements TeamPrivateListener {
  public final PrivateGroupActivity activity;

  public PrivateGroupListener(PrivateGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(String requestId, String tId, String senderId) {
    activity.addMember(requestId, tId, senderId);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void remove() {
    ListenerDefaults.$default$remove(this);
  }
}
