package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.model.OrganizationUser;

import java.io.InputStream;
import java.util.List;

/**
 * Loads a user's head (McUri.toUserUri: mc://user/uid/appkey) from the photo the directory keeps
 * for them; a user without a photo has none to load.
 */
public final class UserUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;
    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    UserUriLoader(Context context, ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.context = context;
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        List<String> segments = uri.getPathSegments();
        // A path of /u1/k1 gives uid "u1" and appkey "k1"; a missing segment becomes "".
        String uid = segments.isEmpty() ? "" : segments.get(0);
        String appkey = segments.size() > 1 ? segments.get(1) : "";
        OrganizationUser user = OrgDaoFactory.getUserDao(context).getUserFromCache(uid, appkey);
        if (user == null) {
            try {
                // This fallback ignores the appkey, and when several users share the uid the first
                // one wins.
                List<OrganizationUser> users = OrgDaoFactory.getUserDao(context).queryForUids(uid);
                user = users.isEmpty() ? null : users.get(0);
            } catch (Exception e) {
                // A failed query gives no load data instead of throwing out of buildLoadData.
                return null;
            }
        }
        String url = user == null ? null : GlideUtil.headUrl(user.getPhoto());
        // Delegating means that fetching and caching of the head follow whatever GlideUrl loader
        // is registered.
        return TextUtils.isEmpty(url) ? null : urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return McUri.SCHEME.equals(uri.getScheme()) && McUri.HOST_USER.equals(uri.getAuthority());
    }

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            // The application context is kept so that the factory, which lives in Glide's
            // registry, holds no Activity.
            this.context = context.getApplicationContext();
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // The GlideUrl-to-InputStream loader is looked up in the registry at build time.
            return new UserUriLoader(context, multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
