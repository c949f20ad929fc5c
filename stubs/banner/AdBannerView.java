// Stand-in for the Google Mobile Ads SDK (not served); the banner AdView: an empty view that never loads an ad.
package banner;

import android.content.Context;
import android.view.View;

public class AdBannerView extends View {
	public AdBannerView(Context context) {
		super(context);
	}
}
