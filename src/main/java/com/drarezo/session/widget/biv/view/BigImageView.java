/*
 * Hosts one inner view, made by the view factory, inside a FrameLayout. showImage creates that
 * view on first use and hands it to BigImageViewer's global loader, so BigImageViewer.initialize
 * must have run first. A wrapping callback relays every event to the user callback, and on failure
 * it sets failed and shows the failure image. The click wrapper installed in the constructor reads
 * that flag: with tap-to-retry on, a tap after a failure repeats the last showImage instead of
 * reaching the user's listener.
 */
package com.drarezo.session.widget.biv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.drarezo.session.widget.biv.BigImageViewer;
import com.drarezo.session.widget.biv.loader.ImageLoader;
import com.drarezo.session.widget.biv.loader.ImageOptions;
import com.drarezo.session.widget.biv.loader.glide.GlideImageViewFactory;

import java.io.File;

/**
 * A full-screen image: its inner view (from the view factory) shows the image the global loader
 * (BigImageViewer) loads; a failed load shows the failure image, and with tap-to-retry a tap loads
 * it again.
 */
public class BigImageView extends FrameLayout {
    /**
     * Changing it through setImageViewFactory drops the current inner view, so the next showImage
     * builds a new one with the new factory.
     */
    private GlideImageViewFactory viewFactory = new GlideImageViewFactory();
    private View innerImageView;
    private Drawable failureImage;
    private boolean tapToRetry;
    /**
     * -1 selects no scale type, so the inner ImageView uses FIT_CENTER.
     */
    private int initScaleType = -1;
    private ImageLoader.Callback userCallback;
    private Uri uri;
    private ImageOptions options;
    /**
     * Reset by each showImage and set by the loader's onFail, and read by the click wrapper to
     * decide between retrying and the user's listener.
     */
    private boolean failed;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Installs the click wrapper even with no user listener, so tap-to-retry works without
        // one.
        setOnClickListener(null);
    }

    public void setImageViewFactory(GlideImageViewFactory factory) {
        viewFactory = factory;
        if (innerImageView != null) {
            // Removing the old view forces the next showImage to create a new one.
            removeView(innerImageView);
            innerImageView = null;
        }
    }

    @Nullable
    public View getInnerImageView() {
        return innerImageView;
    }

    public Drawable getFailureImage() {
        return failureImage;
    }

    public void setFailureImage(Drawable failureImage) {
        this.failureImage = failureImage;
    }

    public void setTapToRetry(boolean tapToRetry) {
        this.tapToRetry = tapToRetry;
    }

    /** The inner ImageView's scale type (ImageView.ScaleType's ordinal); others fit the image in. */
    public void setInitScaleType(int initScaleType) {
        this.initScaleType = initScaleType;
        // Applies at once if the inner view exists; otherwise showImage applies it when it creates
        // the view.
        applyScaleType();
    }

    public void setImageLoaderCallback(ImageLoader.Callback callback) {
        userCallback = callback;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(v -> {
            // Retries with the stored uri and options. A tap that is not a retry goes to the
            // listener passed here, which may be null.
            if (failed && tapToRetry) showImage(uri, options);
            else if (l != null) l.onClick(v);
        });
    }

    public void showImage(Uri uri, @Nullable ImageOptions options) {
        this.uri = uri;
        this.options = options;
        // Cleared before loading, so only a failure of this load enables retry.
        failed = false;
        if (innerImageView == null) {
            innerImageView = viewFactory.createMainView(getContext());
            // The inner view takes no clicks, so taps fall through to this frame's click wrapper.
            innerImageView.setClickable(false);
            innerImageView.setLongClickable(false);
            addView(innerImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            applyScaleType();
        }
        BigImageViewer.imageLoader().loadImage(innerImageView, uri, options, new ImageLoader.Callback() {
            @Override public void onCacheHit(int imageType, File image) { if (userCallback != null) userCallback.onCacheHit(imageType, image); }
            @Override public void onCacheMiss(int imageType, File image) { if (userCallback != null) userCallback.onCacheMiss(imageType, image); }
            @Override public void onStart() { if (userCallback != null) userCallback.onStart(); }
            @Override public void onProgress(int progress) { if (userCallback != null) userCallback.onProgress(progress); }
            @Override public void onFinish() { if (userCallback != null) userCallback.onFinish(); }
            @Override public void onSuccess(File image) { if (userCallback != null) userCallback.onSuccess(image); }

            @Override
            public void onFail(Exception error) {
                failed = true;
                // The failure image is shown only when the inner view is an ImageView and a
                // failure image was set; otherwise the view keeps what it had.
                if (innerImageView instanceof ImageView && failureImage != null) {
                    ((ImageView) innerImageView).setImageDrawable(failureImage);
                }
                if (userCallback != null) userCallback.onFail(error);
            }
        });
    }

    private void applyScaleType() {
        if (innerImageView instanceof ImageView) {
            ImageView.ScaleType[] types = ImageView.ScaleType.values();
            ((ImageView) innerImageView).setScaleType(initScaleType >= 0 && initScaleType < types.length
                    ? types[initScaleType] : ImageView.ScaleType.FIT_CENTER);
        }
    }
}
