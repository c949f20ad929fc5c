package app.center.util;

import common.CommonUtils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.z9;

import parcel.ParcelUtils;

import wrapper.ObjectHolder;
import wrapper.ObjectReference;

public final class DynamiteLoaderV2Proxy extends z9 {

	public DynamiteLoaderV2Proxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 2);
	}

	/**
	 * Same argument layout as createModuleV2; only the number passed with the parcel differs (3
	 * here, 2 there), so the two must not be swapped.
	 */
	public final ObjectReference createModuleWithFallback(ObjectHolder context,
			String name, int version, ObjectHolder fallback)
			throws RemoteException {
		Parcel h = c0();
		ParcelUtils.writeInterface(h, context);
		h.writeString(name);
		h.writeInt(version);
		ParcelUtils.writeInterface(h, fallback);
		Parcel r = M(h, 3);
		ObjectReference s = CommonUtils.readObjectReference(r);
		return s;
	}

	public final ObjectReference createModuleV2(ObjectHolder context,
			String moduleId, int version, ObjectHolder fallback)
			throws RemoteException {
		Parcel h = c0();
		ParcelUtils.writeInterface(h, context);
		h.writeString(moduleId);
		h.writeInt(version);
		ParcelUtils.writeInterface(h, fallback);
		Parcel r = M(h, 2);
		ObjectReference s = CommonUtils.readObjectReference(r);
		return s;
	}
}
