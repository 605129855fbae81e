package com.branoro.glide.listener;

import android.widget.ImageView;

import androidx.annotation.StringRes;

import com.bumptech.glide.request.target.Target;
import com.drarezo.util.ToastUtils;

/**
 * An IM image load into an ImageView: an expired file or a removed bucket says so (the given
 * strings) when the image is tapped, and the view keeps which (tags file_expire,
 * file_bucket_error).
 */
public class ImImageRequestListener<R> extends ImUriRequestListener<R> {
    private final ImageView imageView;
    @StringRes
    private final int expireTips;
    @StringRes
    private final int bucketErrorTips;

    public ImImageRequestListener(ImageView imageView, @StringRes int expireTips, @StringRes int bucketErrorTips) {
        this.imageView = imageView;
        this.expireTips = expireTips;
        this.bucketErrorTips = bucketErrorTips;
    }

    @Override
    public boolean onExpire(Object model, Target<R> target, boolean isFirstResource) {
        imageView.setTag(com.branoro.connect.R.id.file_expire, true);
        imageView.setOnClickListener(v -> ToastUtils.showShort(v.getContext(), expireTips));
        return false;
    }

    @Override
    public boolean onBucketIdError(Object model, Target<R> target, boolean isFirstResource) {
        imageView.setTag(com.branoro.connect.R.id.file_bucket_error, true);
        imageView.setOnClickListener(v -> ToastUtils.showShort(v.getContext(), bucketErrorTips));
        return false;
    }
}
