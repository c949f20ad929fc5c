// Stand-in for the Google Mobile Ads SDK (not served); the app-open ad: loading never delivers an ad, so none is shown.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.dynamic.IObjectWrapper;

public class xa {
	public Remote a;
	public Holder b;

	public static void a(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
	}

	public static class Remote {
		public void F1(IObjectWrapper activity, Holder holder) throws RemoteException {
		}
	}

	public static class Holder {
		public FullScreenContentCallback i;
	}
}
