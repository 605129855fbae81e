/*
 * navigate accepts a path and a Bundle but does nothing with either.
 */
package app.util;

import android.os.Bundle;

public class IntentExtras {
  public static void navigate(String path, Bundle bundle) {

  }
}
