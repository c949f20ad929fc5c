package app.center.util;

import common.CommonUtils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.z9;

import parcel.ParcelUtils;

import wrapper.ObjectHolder;
import wrapper.ObjectReference;

public final class DynamiteLoaderProxy extends z9 {

	public DynamiteLoaderProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 2);
	}

	/**
	 * Parcel fields are read back in the order written, so context, name, version and jvm must
	 * keep this order. Each method pairs its own layout with its own number, 8 here.
	 */
	public final ObjectReference createModuleAndLoad(ObjectHolder context,
			String name, int version, ObjectHolder jvm) throws RemoteException {
		Parcel h = c0();
		ParcelUtils.writeInterface(h, context);
		h.writeString(name);
		h.writeInt(version);
		ParcelUtils.writeInterface(h, jvm);
		Parcel r = M(h, 8);
		ObjectReference s = CommonUtils.readObjectReference(r);
		return s;
	}

	public final ObjectReference createModule(ObjectHolder context,
			String name, int version) throws RemoteException {
		Parcel h = c0();
		ParcelUtils.writeInterface(h, context);
		h.writeString(name);
		h.writeInt(version);
		Parcel r = M(h, 2);
		ObjectReference s = CommonUtils.readObjectReference(r);
		return s;
	}

	public final ObjectReference getModuleVersion(ObjectHolder context,
			String name, int version) throws RemoteException {
		Parcel h = c0();
		ParcelUtils.writeInterface(h, context);
		h.writeString(name);
		h.writeInt(version);
		Parcel r = M(h, 4);
		ObjectReference s = CommonUtils.readObjectReference(r);
		return s;
	}

	/**
	 * The boolean is written as the int 1 or 0. version is a long here, unlike the int in the
	 * other calls.
	 */
	public final ObjectReference createModuleWithTimeout(ObjectHolder context,
			String name, boolean timeout, long version) throws RemoteException {
		Parcel h = c0();
		ParcelUtils.writeInterface(h, context);
		h.writeString(name);
		h.writeInt((!timeout) ? 0 : 1);
		h.writeLong(version);
		Parcel r = M(h, 7);
		ObjectReference s = CommonUtils.readObjectReference(r);
		return s;
	}
}
