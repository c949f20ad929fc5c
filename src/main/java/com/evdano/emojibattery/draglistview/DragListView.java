package com.evdano.emojibattery.draglistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The draglistview library's list under the app's package, as the layouts name it.
 */
public class DragListView extends com.woxthebox.draglistview.DragListView {
	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
