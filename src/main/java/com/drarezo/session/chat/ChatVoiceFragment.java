/*
 * Records a voice clip while the record button is held and hands it to the chat screen through
 * onV5ChatVoiceListener. In type 1 a clip released over the button is sent at once; in types 2 and
 * 3 it is kept as pendingFile, the screen shows its send buttons and speech recognition passes
 * text to the input, and the screen's send button then goes through onClickSend. A main-thread
 * Handler drives a one-second timer for the screen while recording. A listener must be set before
 * the first press: the press checks it, and start() and stop() then call it without checks.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.log.MLog;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.branoro.connect.R;
import com.branoro.fragment.McBaseFragment;

import java.io.File;

/**
 * The voice panel: hold the button to record, let go to send. The type (1 voice only, 2 voice to
 * text, 3 voice with its text) is switched on the panel; with text, the recognised text waits in
 * the input (the panel intercepts the send button) until it is sent or cleared.
 */
public class ChatVoiceFragment extends McBaseFragment {
    /**
     * Argument key for the starting type; a missing argument means type 1.
     */
    private static final String EXTRA_TYPE = "type";
    /** clips shorter than this are dropped */
    private static final long MIN_DURATION_MS = 1000;

    /** What the chat screen does for the panel. */
    public interface onV5ChatVoiceListener {
        /**
         * Asked on each press; false leaves the press unhandled and nothing is recorded.
         */
        boolean checkPermission();

        /**
         * Clip alone, as type 1 sends it on release.
         */
        void onSend(String filepath, long duration);

        /**
         * Clip together with the input's text, which may be null.
         */
        void onSend(String message, String filepath, long duration);

        /**
         * Text alone: used when no clip waits, or in type 2 when there is text.
         */
        void onSend(String message);

        /**
         * Recognised text, delivered later once a kept clip has been recognised.
         */
        void onRecognize(String text);

        void onClear();

        void onShowInputLayoutVisibility(int visibility);

        void onShowLineLayoutVisibility(int visibility);

        void onShowButtonLayoutVisibility(int visibility);

        void onShowRightPlaceholder(boolean show);

        void onChatRecordScrollToBottom();

        void onStartTimer(long duration);

        void onTimer(long duration);

        void onStopTimer();

        void onChangeVoiceType(int type);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private onV5ChatVoiceListener listener;
    /**
     * 1, 2 or 3; tapping the type label cycles it.
     */
    private int type = 1;
    private MediaRecorder recorder;
    private File recording;
    /**
     * Taken from elapsedRealtime, so the timer and duration don't jump when the wall clock
     * changes.
     */
    private long startedAt;
    /** a recorded clip waiting with its text for the send button */
    private File pendingFile;
    private long pendingDuration;
    private String message;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Reports whole seconds since start: 3.7 s elapsed reports 3.
            if (listener != null) listener.onTimer((SystemClock.elapsedRealtime() - startedAt) / 1000);
            // Reposts itself every second until stop() or onDestroyView removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public static ChatVoiceFragment newInstance(int type) {
        ChatVoiceFragment fragment = new ChatVoiceFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnV5ChatVoiceListener(onV5ChatVoiceListener listener) {
        this.listener = listener;
    }

    /** Whether a clip with its text waits for the send button. */
    public boolean isIntercept() {
        // True from stop() keeping a type 2 or 3 clip until the next onClickSend or the next
        // recording start.
        return pendingFile != null;
    }

    /** The text typed beside a waiting clip. */
    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    /** The send button while a clip waits: the clip goes with the text (or alone, or the text alone). */
    public void onClickSend(@Nullable String text) {
        if (listener == null) return;
        // With no clip waiting, the send button sends the text alone.
        if (pendingFile == null) {
            listener.onSend(text);
            return;
        }
        // Type 2 turns the clip into text: with text present only the text is sent and the clip
        // dropped; with null text the clip goes instead.
        if (type == 2 && text != null) {
            listener.onSend(text);
        } else {
            listener.onSend(text, pendingFile.getPath(), pendingDuration);
        }
        // The clip is consumed either way, so a second click sends text only.
        clearPending();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_session_fragment_chat_voice, container, false);
        // The type is reread from the arguments, so a type changed on the panel returns to the
        // starting type when the view is recreated.
        type = getArguments() == null ? 1 : getArguments().getInt(EXTRA_TYPE, 1);
        TextView typeView = view.findViewById(R.id.chat_voice_type);
        typeView.setOnClickListener(v -> {
            // Cycles 1, 2, 3, then back to 1, since 3 % 3 + 1 = 1.
            type = type % 3 + 1;
            typeView.setText(typeName());
            if (listener != null) listener.onChangeVoiceType(type);
        });
        typeView.setText(typeName());
        bindRecordButton(view.findViewById(R.id.chat_voice_record));
        return view;
    }

    private int typeName() {
        return type == 1 ? R.string.p_session_voice_type_only : type == 2 ? R.string.p_session_voice_type_to_text : R.string.p_session_voice_type_with_text;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindRecordButton(View button) {
        button.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on DOWN means the later UP or CANCEL never reach this
                    // listener, so stop() is not called for a refused press.
                    if (listener == null || !listener.checkPermission()) return false;
                    v.setPressed(true);
                    start();
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    // Only a release inside the button's bounds sends: lifting 10 px left of it (x
                    // = -10) discards the clip.
                    stop(event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight());
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture, such as a parent taking over the touch, discards the
                    // clip.
                    v.setPressed(false);
                    stop(false);
                    return true;
                default:
                    return true;
            }
        });
    }

    private void start() {
        // A new press drops any waiting clip, so only the newest one can be sent.
        clearPending();
        File dir = new File(requireContext().getCacheDir(), "voice");
        dir.mkdirs();
        // Clips go in the app cache's voice folder, named by the current time in ms.
        recording = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recording.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A setup or start failure releases the recorder and returns before the timer starts,
            // so stop() later finds no recorder and does nothing.
            MLog.e(e);
            releaseRecorder();
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        listener.onStartTimer(0);
        listener.onShowRightPlaceholder(true);
        listener.onChatRecordScrollToBottom();
        handler.postDelayed(tick, 1000);
    }

    /** Ends the recording; a clip let go on the button is sent (or waits with its text). */
    private void stop(boolean send) {
        // Without a running recorder (start failed or already stopped) there is nothing to end.
        if (recorder == null) return;
        handler.removeCallbacks(tick);
        // Measured before stopping, so the time spent in stop() isn't counted.
        long duration = SystemClock.elapsedRealtime() - startedAt;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no valid audio was recorded, as with a very short
            // press; the clip is then discarded.
            send = false;
        }
        releaseRecorder();
        listener.onStopTimer();
        listener.onShowRightPlaceholder(false);
        File file = recording;
        recording = null;
        // Discarded when released outside, too short or failed: a 0.8 s hold is under
        // MIN_DURATION_MS (1000) and its file is deleted.
        if (!send || duration < MIN_DURATION_MS || file == null) {
            if (file != null) file.delete();
            return;
        }
        if (type == 1) {
            listener.onSend(file.getPath(), duration);
            return;
        }
        // Types 2 and 3 keep the clip until the screen's send button calls onClickSend.
        pendingFile = file;
        pendingDuration = duration;
        listener.onShowButtonLayoutVisibility(View.VISIBLE);
        // Recognition answers later through the callback, which passes the text to the screen
        // through onRecognize.
        VoiceRecognizeUtils.getInstance().recognize(file.getPath(), text -> {
            if (listener != null) listener.onRecognize(text);
        });
    }

    private void clearPending() {
        pendingFile = null;
        pendingDuration = 0;
        message = null;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the timer and frees the microphone when the view goes, even in the middle of a
        // recording.
        handler.removeCallbacks(tick);
        releaseRecorder();
        super.onDestroyView();
    }
}
