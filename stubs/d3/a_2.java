// Stand-in for the Google Mobile Ads SDK (not served); InterstitialAd: loading never delivers an ad.
package d3;

import android.app.Activity;
import android.content.Context;

public abstract class a_2 {
	public static void a(Context context, String adUnitId, t2.f_2 request, v2.a_2 callback) {
	}

	public abstract void b(Activity activity);
}
