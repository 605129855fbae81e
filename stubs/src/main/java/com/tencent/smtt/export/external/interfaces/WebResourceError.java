// Stand-in for the X5 resource error interface (TBS SDK).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
