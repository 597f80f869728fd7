/*
 * Binder plumbing for a one-method cross-process interface that returns a process name. The
 * service side extends Stub and implements getProcessName. Clients pass the IBinder they receive
 * to asInterface, which returns the Stub itself when the binder is local and a Proxy otherwise.
 * Proxy.getProcessName sends a call with TRANSACTION_getProcessName. On the other side,
 * Stub.onTransact checks the DESCRIPTOR token, runs the real method and writes the result back.
 * Both sides must agree on DESCRIPTOR and on the transaction code.
 */
package com.meltevia.common_library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL进程间通信的接口文件
 */
public interface IMyAidlInterface extends IInterface {

    String getProcessName() throws RemoteException;

    abstract class Stub extends Binder implements IMyAidlInterface {

        /**
         * Interface token that Proxy writes and enforceInterface checks; attachInterface and
         * queryLocalInterface also use it as the key.
         */
        private static final String DESCRIPTOR = "com.meltevia.common_library.IMyAidlInterface";

        static final int TRANSACTION_getProcessName = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A local match from queryLocalInterface avoids any Parcel
         * round trip.
         */
        public static IMyAidlInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IMyAidlInterface) {
                return (IMyAidlInterface) iInterface;
            }
            return new IMyAidlInterface.Stub.Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                // enforceInterface throws if the caller's token differs, and it does so before the
                // implementation runs.
                case TRANSACTION_getProcessName:
                    data.enforceInterface(DESCRIPTOR);
                    String processName = getProcessName();
                    reply.writeNoException();
                    reply.writeString(processName);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMyAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getProcessName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getProcessName, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
