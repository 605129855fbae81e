/*
 * Glide calls onLoadFailed, which searches the failure for an IMUriLoader.FileException and sends
 * its code to one of three hooks; onResourceReady and every hook return false unless a subclass
 * overrides them. A false return leaves Glide to finish the failure on the target as usual, while
 * true tells Glide the listener has handled it.
 */
package com.branoro.glide.listener;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.branoro.glide.model.IMUriLoader;

/**
 * Hears a load of an IM file (McUri) and tells its failures apart: expired, bucket gone, or
 * another file error with its code. Each answer returns whether the listener handled it.
 */
public abstract class ImUriRequestListener<R> implements RequestListener<R> {

    /**
     * The hooks return false by default, so a subclass overrides only the cases it acts on and
     * Glide still updates the target for the rest.
     */
    public boolean onExpire(Object model, Target<R> target, boolean isFirstResource) {
        return false;
    }

    public boolean onBucketIdError(Object model, Target<R> target, boolean isFirstResource) {
        return false;
    }

    public boolean onFileError(int code, Object model, Target<R> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        IMUriLoader.FileException fileException = findFileException(e);
        // A failure that carries no FileException anywhere, such as a decode error, is left to
        // Glide.
        if (fileException == null) {
            return false;
        }
        switch (fileException.code) {
            case IMUriLoader.FileException.CODE_EXPIRE:
                return onExpire(model, target, isFirstResource);
            case IMUriLoader.FileException.CODE_BUCKET:
                return onBucketIdError(model, target, isFirstResource);
            // CODE_NOT_FOUND and any other code arrive here, with the code passed on.
            default:
                return onFileError(fileException.code, model, target, isFirstResource);
        }
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    /**
     * The search is depth-first: a GlideException's root causes are tried in order and the first
     * match wins, while any other throwable is followed through getCause.
     */
    private static IMUriLoader.FileException findFileException(@Nullable Throwable e) {
        if (e == null) return null;
        if (e instanceof IMUriLoader.FileException) return (IMUriLoader.FileException) e;
        if (e instanceof GlideException) {
            for (Throwable cause : ((GlideException) e).getRootCauses()) {
                IMUriLoader.FileException found = findFileException(cause);
                if (found != null) return found;
            }
            return null;
        }
        // A throwable whose cause is itself would recurse forever, so it ends the search with
        // null.
        return findFileException(e.getCause() == e ? null : e.getCause());
    }
}
