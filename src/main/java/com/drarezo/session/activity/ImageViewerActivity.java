package com.drarezo.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.im.api.model.IMMessage;

import java.io.Serializable;
import java.util.List;

import com.branoro.glide.McUri;
import com.drarezo.im.api.manager.MessageDao;

import app.util.file.FileMessageUtil;

/** Shows a chat picture that is on this device, filling the screen. */
public class ImageViewerActivity extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SINGLE = "single";

    /** Opens the message's picture; [single]: this picture alone, not the chat's other pictures. */
    public static void previewImage(Activity activity, IMMessage message, boolean single) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(EXTRA_MESSAGE, (Serializable) message);
        intent.putExtra(EXTRA_SINGLE, single);
        activity.startActivity(intent);
    }

    /** The same from a fragment; the view is the picture's cell. */
    public static void previewImage(Fragment fragment, View view, IMMessage message, boolean single) {
        previewImage(fragment.requireActivity(), message, single);
    }

    /** Opens the picture at this IM uri (McUri.toImUri, maybe with a query) among the given messages. */
    public static void previewImage(Fragment fragment, View view, String uri, List<IMMessage> messages) {
        for (IMMessage message : messages) {
            if (uri.startsWith(McUri.toImUri(message).build().toString())) {
                previewImage(fragment.requireActivity(), message, false);
                return;
            }
        }
    }

    /** Opens the picture at this IM uri among the session's; the callback maps the cell on return. */
    public static void previewImage(Fragment fragment, View view, String sid, String uri, SharedElementCallback callback) {
        fragment.requireActivity().setExitSharedElementCallback(callback);
        previewImage(fragment, view, uri, MessageDao.getInstance().queryChatList(sid, Long.MAX_VALUE, 0, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        String path = message == null ? null : FileMessageUtil.getTransferFilePath(message);
        if (path != null) image.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
