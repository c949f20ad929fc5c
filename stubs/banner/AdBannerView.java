// Stand-in for the Google Mobile Ads SDK (not served); the banner AdView: an empty container that never loads
// an ad, so it takes no room.
package banner;

import android.content.Context;
import android.widget.FrameLayout;

public class AdBannerView extends FrameLayout {
	public AdBannerView(Context context) {
		super(context);
	}
}
