/*
 * Written in the form the aidl tool generates for this interface.
 */
package com.ixdavo.api.manager;
/**
 * Binder callback through which the device service replies to the commands of a registered app.
 */
public interface IVKDriveCallBack extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.ixdavo.api.manager.IVKDriveCallBack
  {
    private static final java.lang.String DESCRIPTOR = "com.ixdavo.api.manager.IVKDriveCallBack";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.ixdavo.api.manager.IVKDriveCallBack interface,
     * generating a proxy if needed.
     */
    public static com.ixdavo.api.manager.IVKDriveCallBack asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.ixdavo.api.manager.IVKDriveCallBack))) {
        return ((com.ixdavo.api.manager.IVKDriveCallBack)iin);
      }
      return new com.ixdavo.api.manager.IVKDriveCallBack.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onSuccess:
        {
          data.enforceInterface(descriptor);
          com.ixdavo.api.manager.VKDriveBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.ixdavo.api.manager.VKDriveBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onSuccess(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onError:
        {
          data.enforceInterface(descriptor);
          com.ixdavo.api.manager.VKDriveBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.ixdavo.api.manager.VKDriveBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onError(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.ixdavo.api.manager.IVKDriveCallBack
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onSuccess(com.ixdavo.api.manager.VKDriveBean vkDriveBean) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((vkDriveBean!=null)) {
            _data.writeInt(1);
            vkDriveBean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onError(com.ixdavo.api.manager.VKDriveBean vkDriveBean) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((vkDriveBean!=null)) {
            _data.writeInt(1);
            vkDriveBean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void onSuccess(com.ixdavo.api.manager.VKDriveBean vkDriveBean) throws android.os.RemoteException;
  public void onError(com.ixdavo.api.manager.VKDriveBean vkDriveBean) throws android.os.RemoteException;
}
