package com.branoro.glide.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarezo.im.api.type.FileState;
import com.drarezo.session.widget.McAudioView;

import java.io.File;

/**
 * Receives a message's file once Glide has it, for the view that waits on it; an audio view is
 * handed the file to play.
 */
public class FileTarget<T extends View> extends CustomViewTarget<T, File> {

    public FileTarget(@NonNull T view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        if (view instanceof McAudioView) {
            ((McAudioView) view).setErrorState(FileState.DONE);
            ((McAudioView) view).setFilePath(resource.getAbsolutePath());
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (view instanceof McAudioView) {
            ((McAudioView) view).setErrorState(FileState.ERROR);
        }
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }
}
