/*
 * Lets one process drive the location service in another over a binder. Stub turns each incoming
 * transaction into a call on a subclass's six methods. Proxy writes each call's arguments into a
 * parcel, in the same order the Stub reads them. Listeners travel as binders, so the service's
 * later onLocationChanged calls reach the client through an ILocationListener Proxy.
 */
package com.drarezo.location;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The location process's service (the AIDL interface, written out by hand): LocationManager calls
 * it through the binder that LocationProcessService returns.
 */
public interface ILocationService extends IInterface {

    void enableBackgroundLocation(int notificationId, Notification notification) throws RemoteException;

    void disableBackgroundLocation() throws RemoteException;

    void removeUpdates(ILocationListener listener) throws RemoteException;

    void requestLocationUpdates(LocationRequest request, ILocationListener listener) throws RemoteException;

    ILocation<?> getLastKnownLocation() throws RemoteException;

    void onDestroy() throws RemoteException;

    abstract class Stub extends Binder implements ILocationService {
        /**
         * Must equal the token that Proxy.start writes, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.drarezo.location.ILocationService";
        /**
         * The six codes are consecutive from FIRST_CALL_TRANSACTION; the range check in onTransact
         * relies on that.
         */
        static final int TRANSACTION_enableBackgroundLocation = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_disableBackgroundLocation = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_removeUpdates = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_requestLocationUpdates = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getLastKnownLocation = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onDestroy = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Lets asInterface hand back this object unwrapped when caller and service share a
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local object when it is found, otherwise a new Proxy for the
         * remote binder.
         */
        public static ILocationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILocationService) {
                return (ILocationService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Replies to the framework's descriptor query without running any method.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range go to Binder's own handling.
            if (code < TRANSACTION_enableBackgroundLocation || code > TRANSACTION_onDestroy) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_enableBackgroundLocation:
                    // The id has to be read first, because the Proxy writes it before the
                    // notification's presence flag.
                    int id = data.readInt();
                    enableBackgroundLocation(id, data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_disableBackgroundLocation:
                    disableBackgroundLocation();
                    break;
                case TRANSACTION_removeUpdates:
                    // A listener in another process arrives as a fresh Proxy on each call, so two
                    // calls for the same listener give different wrapper objects; what they share
                    // is their asBinder().
                    removeUpdates(ILocationListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_requestLocationUpdates:
                    // Presence flag, then the request, then the listener binder: the same order
                    // requestLocationUpdates in Proxy writes them.
                    LocationRequest request = data.readInt() != 0 ? LocationRequest.CREATOR.createFromParcel(data) : null;
                    requestLocationUpdates(request, ILocationListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                // This is the only case with a result, so it writes its own reply and returns
                // early; every other case falls through to the shared writeNoException below.
                case TRANSACTION_getLastKnownLocation:
                    ILocation<?> location = getLastKnownLocation();
                    reply.writeNoException();
                    if (location != null) {
                        reply.writeInt(1);
                        location.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // After the range check only TRANSACTION_onDestroy is left.
                default:
                    onDestroy();
                    break;
            }
            // Void calls still report "no exception", which Proxy.call reads with readException.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ILocationService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Always recycles data. On success it returns the reply, which the caller recycles; on
             * failure it recycles the reply and rethrows. Flag 0 makes the caller wait until the
             * service returns.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void enableBackgroundLocation(int notificationId, Notification notification) throws RemoteException {
                // Wire layout: id, presence flag, then the notification when the flag is 1.
                Parcel data = start();
                data.writeInt(notificationId);
                if (notification != null) {
                    data.writeInt(1);
                    notification.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_enableBackgroundLocation, data).recycle();
            }

            @Override
            public void disableBackgroundLocation() throws RemoteException {
                call(TRANSACTION_disableBackgroundLocation, start()).recycle();
            }

            @Override
            public void removeUpdates(ILocationListener listener) throws RemoteException {
                Parcel data = start();
                // A null listener goes over as a null binder, and asInterface on the far side
                // turns it back into null.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_removeUpdates, data).recycle();
            }

            @Override
            public void requestLocationUpdates(LocationRequest request, ILocationListener listener) throws RemoteException {
                Parcel data = start();
                if (request != null) {
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_requestLocationUpdates, data).recycle();
            }

            @Override
            public ILocation<?> getLastKnownLocation() throws RemoteException {
                Parcel reply = call(TRANSACTION_getLastKnownLocation, start());
                // Reads the presence flag written by Stub's getLastKnownLocation case; 0 gives
                // null.
                ILocation<?> result = reply.readInt() != 0 ? ILocation.CREATOR.createFromParcel(reply) : null;
                reply.recycle();
                return result;
            }

            @Override
            public void onDestroy() throws RemoteException {
                call(TRANSACTION_onDestroy, start()).recycle();
            }
        }
    }
}
