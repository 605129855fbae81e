package com.drarezo.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.im.api.model.IMMessage;

import java.io.Serializable;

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
