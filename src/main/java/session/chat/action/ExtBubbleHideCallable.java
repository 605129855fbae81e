/*
 * Holds one message and chat environment. call hides that message's ext bubble through
 * ChatPopupMenuHelper.ExtBubbleHideAction, then returns the same message as its result. Any
 * exception from the hide step propagates to the caller.
 */
package session.chat.action;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.utils.ChatPopupMenuHelper;

import java.util.concurrent.Callable;

public final class ExtBubbleHideCallable implements Callable {
  public final IMMessage message;
  public final ChatEnv env;

  public ExtBubbleHideCallable(IMMessage message, ChatEnv env) {
    this.message = message;
    this.env = env;
  }

  @Override
  public final Object call() throws Exception {
    IMMessage message = this.message;
    ChatPopupMenuHelper.ExtBubbleHideAction.hideExtBubble(message, env);
    return message;
  }
}
