/*
 * Shows a voice message as two stacked texts: the length in whole seconds with a playing or error
 * mark, and an optional transcript. Playback goes through the shared IM audio manager from
 * AudioManagerHolder and is keyed by the file path. The view registers itself as an audio listener
 * when play starts and refreshes its text on play and finish events. The file path is set from
 * outside and cleared by any non-DONE error state, and play does nothing without it.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;

import app.platform.im.api.manager.AudioManagerHolder;

/**
 * A voice message: its length, its text (speech to text, when there is one) and the playing
 * state. Plays the clip that its file target hands it through the IM's AudioManager.
 */
public class McAudioView extends LinearLayout implements com.drarezo.im.api.manager.AudioManager.OnAudioListener {
    private final TextView durationView;
    private final TextView descriptionView;
    private long duration;
    private String filePath;
    /**
     * Null until set. Any value other than DONE clears filePath and puts an error mark on the
     * length.
     */
    private FileState errorState;
    private boolean stopOnDetached;
    /**
     * Set when the output mode changes while this clip plays, and reset at each new play.
     */
    private boolean showModeChanged;
    /**
     * Keeps this view from being added to the manager's listeners twice.
     */
    private boolean listening;

    public McAudioView(Context context) {
        this(context, null);
    }

    public McAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        durationView = new TextView(context);
        durationView.setGravity(Gravity.CENTER_VERTICAL);
        durationView.setTextColor(Color.BLACK);
        addView(durationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descriptionView = new TextView(context);
        descriptionView.setVisibility(GONE);
        addView(descriptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Length in ms. */
    public void setDuration(long duration) {
        this.duration = duration;
        updateText();
    }

    public long getDuration() {
        return duration;
    }

    public void setAudioText(String text) {
        descriptionView.setText(text);
        descriptionView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setDescriptionTextColor(@ColorInt int color) {
        descriptionView.setTextColor(color);
    }

    public void setErrorState(FileState state) {
        errorState = state;
        // A state other than DONE means there is no playable file, so play returns false until a
        // new path is set.
        if (state != FileState.DONE) {
            filePath = null;
        }
        updateText();
    }

    public FileState getErrorState() {
        return errorState;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setStopOnDetached(boolean stop) {
        stopOnDetached = stop;
    }

    /**
     * Asks the shared manager, so the answer holds whichever view started the clip.
     */
    public boolean isAudioPlaying(String path) {
        return AudioManagerHolder.get().isPlaying(path);
    }

    public boolean isPlaying() {
        return filePath != null && isAudioPlaying(filePath);
    }

    /** Plays this view's clip (or stops it when it plays); false while its file isn't here. */
    public boolean play(IMMessage message) {
        if (filePath == null) {
            return false;
        }
        // A second tap on a playing clip stops it and still returns true.
        if (isPlaying()) {
            AudioManagerHolder.get().stop();
            return true;
        }
        // Registers before play starts so the view hears this clip's onPlay event.
        bindAudioListener();
        showModeChanged = false;
        AudioManagerHolder.get().play(filePath);
        return true;
    }

    /** Whether the output was switched (speaker/receiver) while this clip played. */
    public boolean isShowModeChanged() {
        return showModeChanged;
    }

    /** Switches the playing clip between loudspeaker and receiver. */
    public void switchPlayMode() {
        com.drarezo.im.api.manager.AudioManager manager = AudioManagerHolder.get();
        // In MODE_IN_COMMUNICATION this switches to the speaker; any other mode switches to the
        // receiver.
        if (manager.getPlayMode() == AudioManager.MODE_IN_COMMUNICATION) {
            manager.changeToSpeaker();
        } else {
            manager.changeToReceiver();
        }
    }

    public void bindAudioListener() {
        if (!listening) {
            listening = true;
            AudioManagerHolder.get().addOnAudioModeChangeListener(this);
        }
        // Refreshes the mark even when the view was already listening.
        updateText();
    }

    public void unBindAudioListener() {
        // Called even when not registered. The flag is reset so a later play registers again.
        listening = false;
        AudioManagerHolder.get().removeOnAudioModeChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops only when setStopOnDetached asked for it, for example when a row leaves the window
        // mid-play. The listener is dropped in every case.
        if (stopOnDetached && isPlaying()) {
            AudioManagerHolder.get().stop();
        }
        unBindAudioListener();
    }

    private void updateText() {
        // Rounds to whole seconds with a minimum of 1: 400ms shows 1'' and 2600ms shows 3''.
        String text = Math.max(1, Math.round(duration / 1000f)) + "''";
        // The playing mark wins over the error mark, since playing needs a path that a non-DONE
        // state would have cleared.
        if (isPlaying()) {
            text = "\u25B6 " + text;
        } else if (errorState != null && errorState != FileState.DONE) {
            text = "! " + text;
        }
        durationView.setText(text);
    }

    @Override
    public void onPlay() {
        updateText();
    }

    @Override
    public void onFinish() {
        updateText();
    }

    @Override
    public void onChangeMode() {
        // Only a mode change while this view's clip plays counts.
        if (isPlaying()) {
            showModeChanged = true;
        }
    }

    @Override
    public void onDestroy() {
        unBindAudioListener();
    }
}
