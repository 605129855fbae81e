package session.chat.bridge;

import com.drarezo.session.chat.ChatEnv;

/**
 * Fallbacks for ChatEnv: every feature query reports false, and toggleBralaLinMode does nothing.
 */
public final class ChatEnvDefaults {
  public static boolean $default$isQuotePreview(ChatEnv self) {
    return false;
  }

  public static boolean $default$isRoaming(ChatEnv self) {
    return false;
  }

  public static boolean $default$enableFindInChat(ChatEnv self) {
    return false;
  }

  public static void $default$toggleBralaLinMode(ChatEnv self) {
  }
}
