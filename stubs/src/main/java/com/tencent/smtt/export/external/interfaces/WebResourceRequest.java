// Stand-in for the X5 browser kernel's resource request (com.tencent.smtt.export).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
