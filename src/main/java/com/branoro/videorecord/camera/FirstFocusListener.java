package com.branoro.videorecord.camera;

/** Told once the preview shows its first frames, so the screen can focus at its centre. */
public interface FirstFocusListener {
    void onFocus();
}
