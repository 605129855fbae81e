package com.branoro.glide;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.model.UserUriLoader;

import java.io.InputStream;

/**
 * Registers the IM file loader (McUri's im uris) and the user head loader (user uris) with Glide. Named in the manifest's meta-data,
 * where Glide looks for modules when the app has no generated one.
 */
@SuppressWarnings("deprecation")
public final class ImGlideModule implements GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(Uri.class, InputStream.class, new IMUriLoader.Factory());
        registry.prepend(Uri.class, InputStream.class, new UserUriLoader.Factory(context));
    }
}
