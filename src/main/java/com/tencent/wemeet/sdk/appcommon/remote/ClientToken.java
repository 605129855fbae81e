package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A client process's token binder (in the form the AIDL tool generates): the main process links
 * to its death to learn when the client is gone.
 */
public interface ClientToken extends IInterface {

    abstract class Stub extends Binder implements ClientToken {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.ClientToken";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ClientToken asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ClientToken) return (ClientToken) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ClientToken {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
