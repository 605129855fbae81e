/*
 * Written by hand in the form the AIDL tool generates for:
 * interface IpcImListener {
 *     void add(String teamId, String from, in String[] uids, in String[] appkeys, in String[] nickNames);
 *     void dismissed(String from, String appkey, String teamId, String teamName);
 *     void memberLeaved(String from, String teamId, String teamName, String fApp, String nickName);
 *     void remove(String teamId, String from, in String[] uids, in String[] appkeys, in String[] nickNames);
 *     long id();
 * }
 */
package com.drarezo.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Group (team) events handed to another process of the app. */
public interface IpcImListener extends IInterface {
    /**
     * Arrays travel as string arrays; a null array is written and read back as null.
     */
    void add(String teamId, String from, String[] uids, String[] appkeys, String[] nickNames) throws RemoteException;

    void dismissed(String from, String appkey, String teamId, String teamName) throws RemoteException;

    void memberLeaved(String from, String teamId, String teamName, String fApp, String nickName) throws RemoteException;

    void remove(String teamId, String from, String[] uids, String[] appkeys, String[] nickNames) throws RemoteException;

    /**
     * The only call that returns a value; its long comes back in the reply parcel.
     */
    long id() throws RemoteException;

    abstract class Stub extends Binder implements IpcImListener {
        /**
         * Written as the interface token of every call and checked by enforceInterface on the
         * receiving side, so both ends must use this exact string.
         */
        private static final String DESCRIPTOR = "com.drarezo.plugin.IpcImListener";
        /**
         * Codes run in declaration order from FIRST_CALL_TRANSACTION; onTransact relies on them
         * being contiguous for its range check.
         */
        static final int TRANSACTION_add = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_dismissed = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_memberLeaved = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_remove = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_id = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface on its own binder
            // returns it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder from the same process gives back the object itself
         * with no parceling; any other binder is wrapped in a Proxy.
         */
        public static IpcImListener asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IpcImListener) return (IpcImListener) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor and carries no interface token, so it
            // is answered before enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside add..id go to Binder's default handling.
            if (code < TRANSACTION_add || code > TRANSACTION_id) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_add:
                    // Arguments are read in the order the Proxy wrote them; swapping two reads
                    // would hand values to the wrong parameters.
                    add(data.readString(), data.readString(), data.createStringArray(), data.createStringArray(), data.createStringArray());
                    break;
                case TRANSACTION_dismissed:
                    dismissed(data.readString(), data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_memberLeaved:
                    memberLeaved(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_remove:
                    remove(data.readString(), data.readString(), data.createStringArray(), data.createStringArray(), data.createStringArray());
                    break;
                // After the range check only TRANSACTION_id reaches this branch, which answers
                // with the id.
                default:
                    long id = id();
                    reply.writeNoException();
                    reply.writeLong(id);
                    return true;
            }
            // Each void call still writes "no exception" so the Proxy's readException succeeds.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IpcImListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends synchronously (flags 0) and rethrows any exception the remote side wrote. The
             * request parcel is always recycled; the reply is recycled here only on failure,
             * otherwise the caller recycles it after reading.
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

            /**
             * Starts every request with the interface token, then the strings in argument order;
             * with no strings it holds only the token, as id needs.
             */
            private static Parcel data(String... strings) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                for (String s : strings) data.writeString(s);
                return data;
            }

            @Override
            public void add(String teamId, String from, String[] uids, String[] appkeys, String[] nickNames) throws RemoteException {
                Parcel data = data(teamId, from);
                // The arrays follow the two strings, matching the createStringArray reads in
                // onTransact.
                data.writeStringArray(uids);
                data.writeStringArray(appkeys);
                data.writeStringArray(nickNames);
                call(TRANSACTION_add, data).recycle();
            }

            @Override
            public void dismissed(String from, String appkey, String teamId, String teamName) throws RemoteException {
                call(TRANSACTION_dismissed, data(from, appkey, teamId, teamName)).recycle();
            }

            @Override
            public void memberLeaved(String from, String teamId, String teamName, String fApp, String nickName) throws RemoteException {
                call(TRANSACTION_memberLeaved, data(from, teamId, teamName, fApp, nickName)).recycle();
            }

            @Override
            public void remove(String teamId, String from, String[] uids, String[] appkeys, String[] nickNames) throws RemoteException {
                Parcel data = data(teamId, from);
                data.writeStringArray(uids);
                data.writeStringArray(appkeys);
                data.writeStringArray(nickNames);
                call(TRANSACTION_remove, data).recycle();
            }

            @Override
            public long id() throws RemoteException {
                // The long is read from the reply before the reply is recycled.
                Parcel reply = call(TRANSACTION_id, data());
                long id = reply.readLong();
                reply.recycle();
                return id;
            }
        }
    }
}
