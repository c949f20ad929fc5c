/*
 * Drag listener for the control list. With kind 1, each finished drag saves the whole static
 * controlItems list and increments an "update_drag" counter in the "control_center" preferences.
 * Any other kind ignores drags.
 */
package app.controlcenter;

import android.content.SharedPreferences;

import app.center.util.ControlCenterPrefs;

import com.woxthebox.draglistview.DragListView;
import com.evdano.emojibattery.CustomControlCenterActivity;

import java.util.ArrayList;

public final class DragUpdateTask extends DragListView.DragListListenerAdapter {
    public final int kind;
    public final CustomControlCenterActivity activity;

    public DragUpdateTask(CustomControlCenterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        switch (kind) {
            case 1:
                ArrayList items = CustomControlCenterActivity.controlItems;
                ControlCenterPrefs.saveControlItems(activity, items);
                // The shared static prefs are created lazily here, as in ThemeClickListener; mode
                // 0 is private to the app.
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center", 0);
                }
                // bump the counter so other screens notice the new order
                SharedPreferences.Editor editor = ControlCenterPrefs.prefs.edit();
                // A missing counter counts as 0, so the first drag stores 1. apply writes in the
                // background.
                editor.putInt("update_drag", ControlCenterPrefs.prefs.getInt("update_drag", 0) + 1);
                editor.apply();
                return;
            default:
                return;
        }
    }
}
