// Stand-in for the X5 browser kernel's resource error (com.tencent.smtt.export).
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
