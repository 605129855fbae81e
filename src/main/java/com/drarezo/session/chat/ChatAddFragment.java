/*
 * A chat panel with three actions: pick an image, pick any file, or start a video meeting. Picks
 * go through the system content chooser, and the request code records which kind was asked for.
 * onActivityResult copies the picked content into the app cache on the io thread. On the main
 * thread it then gives the file path to ChatBean, together with the sid, uid and app key of the
 * ChatEnv host. Whether the meeting is offered, and starting it, are left to MeetingAspect around
 * advice, given join points built from static parts that are created once in the static
 * initializer.
 */
package com.drarezo.session.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.aop.MeetingAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.branoro.bean.ChatBean;
import com.branoro.connect.R;
import com.branoro.fragment.McBaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

/**
 * The chat's "more" panel: send a picture or a file picked on the device, start a video meeting
 * (joined by the meeting aspect, which also decides whether it is offered).
 */
public class ChatAddFragment extends McBaseFragment implements IChatFragment {
    /**
     * The request codes tell onActivityResult which picker has returned.
     */
    private static final int REQUEST_IMAGE = 31;
    private static final int REQUEST_FILE = 32;

    public static ChatAddFragment newInstance() {
        return new ChatAddFragment();
    }

    @Nullable
    @Override
    public ChatEnv getChatEnv() {
        // The host activity supplies the chat; the result is null when the fragment is detached or
        // its host is not a ChatEnv.
        return getContext() instanceof ChatEnv ? (ChatEnv) getContext() : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_session_fragment_chat_add, container, false);
        view.findViewById(R.id.chat_add_image).setOnClickListener(v -> pick("image/*", REQUEST_IMAGE));
        view.findViewById(R.id.chat_add_file).setOnClickListener(v -> pick("*/*", REQUEST_FILE));
        View meeting = view.findViewById(R.id.chat_add_meeting);
        // The meeting action is hidden whenever the aspect answers false.
        meeting.setVisibility(showVideo() ? View.VISIBLE : View.GONE);
        meeting.setOnClickListener(v -> startMeeting());
        return view;
    }

    /** Whether the video meeting is offered here (the meeting aspect answers: around advice, woven by hand). */
    @McAspect
    public boolean showVideo() {
        // The join point carries this fragment as both this and target, so the advice can read the
        // fragment and decide.
        return MeetingAspect.aspectOf().showVideo((ProceedingJoinPoint) Factory.makeJP(showVideoPart, this, this));
    }

    /** Starts a video meeting with this chat (the meeting aspect does it: around advice, woven by hand). */
    @McAspect
    public void startMeeting() {
        MeetingAspect.aspectOf().startMeetingInChatAddFragment((ProceedingJoinPoint) Factory.makeJP(startMeetingPart, this, this));
    }

    private static final JoinPoint.StaticPart showVideoPart;
    private static final JoinPoint.StaticPart startMeetingPart;

    static {
        // Describes the method-execution signatures of the two advised methods once for the whole
        // class.
        Factory factory = new Factory("ChatAddFragment.java", ChatAddFragment.class);
        showVideoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "showVideo",
                "com.drarezo.session.chat.ChatAddFragment", "", "", "", "boolean"), 61);
        startMeetingPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "startMeeting",
                "com.drarezo.session.chat.ChatAddFragment", "", "", "", "void"), 67);
    }

    private void pick(String type, int requestCode) {
        // CATEGORY_OPENABLE asks only for content that can be opened as a stream, which
        // copyToCache needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChatEnv env = getChatEnv();
        // A cancelled pick, a result with no uri, or a host without a chat sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || env == null) {
            return;
        }
        Uri uri = data.getData();
        // The context is taken now, on the main thread while the fragment is attached, for use in
        // the later send.
        Context context = requireContext();
        // If copyToCache returns null the Maybe completes empty, so nothing is sent.
        Maybe.fromCallable(() -> copyToCache(uri))
                .subscribeOn(Schedulers.io())
                .subscribe(file -> new Handler(Looper.getMainLooper()).post(() -> {
                    if (requestCode == REQUEST_IMAGE) {
                        // Images are sent with the chat's burn-after-read and mixin flags.
                        ChatBean.getInstance().chatImage(context, env.getSid(), env.getUid(), file.getPath(),
                                env.getToAppkey(), env.isBralaLinMode(), env.isMiXinChat());
                    } else if (requestCode == REQUEST_FILE) {
                        // The file send is an observable: it runs on io, its results are ignored
                        // and errors are logged.
                        ChatBean.getInstance().chatFileObservable(context, env.getSid(), env.getUid(), file.getPath(), env.getToAppkey())
                                .subscribeOn(Schedulers.io())
                                .subscribe(m -> { }, MLog::e);
                    }
                }), MLog::e);
    }

    /** The picked content as a file of this app (under its name), to upload from. */
    @Nullable
    private File copyToCache(Uri uri) {
        // Used when the provider gives no display name.
        String name = "file";
        // The cursor is closed automatically; if the query fails, the error is logged and the
        // default name is kept.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            MLog.e(e);
        }
        File dir = new File(requireContext().getCacheDir(), "chat_send");
        dir.mkdirs();
        // getName drops any path part of the display name, and the time prefix keeps names apart;
        // for example, "docs/b.pdf" becomes "<millis>_b.pdf".
        File target = new File(dir, System.currentTimeMillis() + "_" + new File(name).getName());
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // The resolver can return a null stream; then no file is returned.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read signals the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            // Any failure while copying is logged, and no file is returned.
            MLog.e(e);
            return null;
        }
    }
}
