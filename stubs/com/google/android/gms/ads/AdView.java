// Stand-in for the Google Mobile Ads SDK (not served); the banner AdView: an empty container that never loads an ad, so it
// takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}
}
