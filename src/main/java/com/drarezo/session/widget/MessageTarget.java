/*
 * Receives a Glide load whose resource is a FileState rather than an image. It turns that state
 * into the progress state of a video view's button: DONE shows complete, NORMAL shows ready to
 * start, and anything else shows error. The target keeps the message it was made for and ignores
 * results once the video view shows another message.
 */
package com.drarezo.session.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.branoro.widget.VideoProgressButton;

/**
 * Shows where a video message's file stands on its video view: here (ready to play) or still to
 * fetch; an expired or removed file shows the error state.
 */
public class MessageTarget extends CustomViewTarget<VideoProgressButton, FileState> {
    private final VideoView videoView;
    private final IMMessage message;

    public MessageTarget(@NonNull VideoView videoView, @NonNull IMMessage message, @NonNull VideoProgressButton button) {
        super(button);
        this.videoView = videoView;
        this.message = message;
    }

    @Override
    public void onResourceReady(@NonNull FileState resource, @Nullable Transition<? super FileState> transition) {
        // A reference comparison, so a recycled view bound to a new message drops a late result
        // for the old one.
        if (videoView.getMMsg() != message) {
            return;
        }
        if (resource == FileState.DONE) {
            videoView.setProcess(VideoProgressButton.State.COMPLETE, 1f);
        } else if (resource == FileState.NORMAL) {
            videoView.setProcess(VideoProgressButton.State.START, 0f);
        } else {
            videoView.setProcess(VideoProgressButton.State.ERROR, 0f);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed load resets the button to start, whereas a state other than DONE or NORMAL
        // shows error.
        if (videoView.getMMsg() == message) {
            videoView.setProcess(VideoProgressButton.State.START, 0f);
        }
    }

    /**
     * Nothing is undone when the request is cleared, so the button keeps its last state.
     */
    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }
}
