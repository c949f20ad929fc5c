// Stand-in for the Google Mobile Ads SDK (not served); the app-open ad: loading never delivers an ad, so none is shown.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

public class xa {
	public Remote a;
	public Holder b;

	public static void a(Context context, String adUnitId, ads.AdRequestConfig request, v2.a_2 callback) {
	}

	public static class Remote {
		public void F1(w3.b_2 activity, Holder holder) throws RemoteException {
		}
	}

	public static class Holder {
		public c.b_2 i;
	}
}
