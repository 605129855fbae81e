package com.branoro.glide.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.model.OrganizationUser;
import com.bumptech.glide.request.target.CustomViewTarget;

/**
 * Receives a contact's directory entry for the view that shows it (GlideUtil.loadContactInfo);
 * the subclass shows it in onResourceReady.
 */
public abstract class UserTarget<T extends View> extends CustomViewTarget<T, OrganizationUser> {

    public UserTarget(@NonNull T view) {
        super(view);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }
}
