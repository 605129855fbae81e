package com.tencent.tmboard.sdk.view;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Stand-in for loading the whiteboard engine (libtmboard): shadowing WhiteBoardView turns its
 * System.loadLibrary("tmboard") into a no-op; everything else runs as written.
 */
@Implements(WhiteBoardView.class)
public class ShadowWhiteBoardView extends ShadowView {
}
