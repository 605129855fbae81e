// Stand-in for the WeWork open SDK's factory: the API hands each message to the WeWork app
// (com.tencent.wework) by its launch intent; without the app nothing is sent.
package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.wework.api.model.BaseMessage;

/**
 * createWWAPI wraps the application context. sendMessage starts the WeWork app's launch intent
 * carrying only the registered schema and the message's class name. It never calls the handler,
 * and it returns false when no launch intent exists.
 */
public final class WWAPIFactory {
    static final String WEWORK_PACKAGE = "com.tencent.wework";

    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(Context context) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWWAPI {
        private final Context context;
        private String schema;
        private String sessionKey;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String schema) {
            this.schema = schema;
            return true;
        }

        @Override
        public boolean isWWAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEWORK_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEWORK_PACKAGE);
            if (intent == null) return false;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("schema", schema);
            intent.putExtra("message", message.getClass().getName());
            context.startActivity(intent);
            return true;
        }

        @Override
        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        @Override
        public void setSessionKeyUpdateCallack(SessionKeyUpdateCallback callback) {
        }
    }
}
