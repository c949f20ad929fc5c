/*
 * Tests the tile-editing screen, which has two DragListViews: the upper one shows the saved tiles,
 * or the four built-ins when none are saved, and the lower one shows every built-in plus the
 * installed apps, filled by a background task behind a loading dialog. Adding from the lower list
 * appends a slot to the control_center prefs, removing shifts the later slots down, and a drag
 * rewrites the order and bumps update_drag. The second test checks which entries of the lower list
 * are marked added, for a default list, a short saved list, a five-slot list and an empty one.
 */
package com.evdano.emojibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.center.util.ControlCenterPrefs;
import app.controlcenter.ControlItem;

import com.woxthebox.draglistview.DragItemAdapter;

import items.IdItemPair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The tile list of the panel (saved or default tiles, all apps, add, remove, drag). */
@RunWith(RobolectricTestRunner.class)
public class CustomControlCenterActivityTest {
    /**
     * The prefs file the screen writes, read back to check the saved slots.
     */
    private SharedPreferences prefs;

    @Before
    public void freshPrefsAndApps() {
        // Nulls the cached prefs holder so no earlier test's prefs object is reused.
        ControlCenterPrefs.prefs = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("control_center", 0);
        // Installs three fake apps with fixed labels and packages, so the lower list has known app
        // entries to add and look up.
        for (String app : new String[] {"Notes", "Maps", "Chat"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + app.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Opens the screen and waits for AppListTask to fill the lower list. */
    private static CustomControlCenterActivity open() throws InterruptedException {
        CustomControlCenterActivity activity = Robolectric.buildActivity(CustomControlCenterActivity.class).setup().get();
        // Polls up to 500 times, 10 ms apart (about five seconds), until the loading dialog
        // closes; each idle runs the results the task has posted to the main thread. A timeout
        // returns the activity anyway and the asserts then fail.
        for (int i = 0; i < 500 && activity.loadingDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static List<String> labels(List<?> pairs) {
        List<String> labels = new ArrayList<>();
        // Each list entry is an IdItemPair whose item is the ControlItem carrying the label.
        for (Object pair : pairs) labels.add(((ControlItem) ((IdItemPair) pair).item).label);
        return labels;
    }

    private static ControlItem item(List<?> pairs, String label) {
        // Looks up the first entry with that label; a missing label gives index -1 and makes get
        // throw.
        return (ControlItem) ((IdItemPair) pairs.get(labels(pairs).indexOf(label))).item;
    }

    @Test
    public void addRemoveAndDragSaveTheTileList() throws Exception {
        CustomControlCenterActivity activity = open();
        DragItemAdapter all = activity.secondDragListView.getAdapter();
        assertEquals(List.of("Camera", "Flash", "Calculator", "Clock"), labels(activity.dragListView.getAdapter().getItemList()));

        int maps = labels(all.getItemList()).indexOf("Maps");
        // A row only has a view holder while on screen, so Maps is scrolled into view and the
        // looper idled before its holder is fetched.
        activity.secondDragListView.getRecyclerView().scrollToPosition(maps);
        shadowOf(Looper.getMainLooper()).idle();
        activity.secondDragListView.getRecyclerView().findViewHolderForAdapterPosition(maps).itemView.findViewById(R.id.img_add).performClick();
        // Four built-ins plus Maps makes five, so Maps goes into slot 5 with type 5, its package
        // and its name.
        assertEquals(5, prefs.getInt("number_app", -1));
        assertEquals(5, prefs.getInt("type_app5", -1));
        assertEquals("com.example.maps", prefs.getString("package_app5", null));
        assertEquals("Maps", prefs.getString("name_app5", null));
        assertTrue(item(all.getItemList(), "Maps").added);

        shadowOf(Looper.getMainLooper()).idle();
        // Removes the second upper row, Flash; Calculator then moves from slot 3 to slot 2 and the
        // count drops to 4.
        activity.dragListView.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_remove).performClick();
        assertEquals(4, prefs.getInt("number_app", -1));
        assertEquals("Calculator", prefs.getString("name_app2", null));
        assertFalse(item(all.getItemList(), "Flash").added);

        // Drag the first tile (Camera) by its handle onto the third row.
        shadowOf(Looper.getMainLooper()).idle();
        com.woxthebox.draglistview.DragListView list = activity.dragListView;
        // After the removal the rows are Camera, Calculator, Clock and Maps; the drag moves row 0
        // onto row 2.
        View from = list.getRecyclerView().getChildAt(0), to = list.getRecyclerView().getChildAt(2);
        // x sits 20 px from the row's right end, and the two y values are the centres of the first
        // and third rows.
        float x = from.getWidth() - 20, y0 = from.getTop() + from.getHeight() / 2f, y1 = to.getTop() + to.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Ten MOVE events, 20 ms apart, each a tenth of the way: with 100 px rows centred at 50
        // and 250, each step moves 20 px.
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, y1, 0));
        // Advances two seconds of looper time so the drop's posted work, including the save, runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, prefs.getInt("update_drag", 0));
        // The new order is Calculator, Clock, Camera, Maps, and the count stays 4.
        assertEquals("Calculator", prefs.getString("name_app1", null));
        assertEquals("Camera", prefs.getString("name_app3", null));
        assertEquals(4, prefs.getInt("number_app", -1));
    }

    @Test
    public void topListIsTheSavedOrDefaultListAndEveryAppIsOfferedOnceWithAddedRight() throws Exception {
        // None saved: the four built-ins, all marked added; every app once, with its own id.
        CustomControlCenterActivity activity = open();
        List<?> all = activity.secondDragListView.getAdapter().getItemList();
        // With nothing saved the upper list starts with the four built-ins in this order.
        assertEquals(List.of("Camera", "Flash", "Calculator", "Clock"), labels(activity.dragListView.getAdapter().getItemList()).subList(0, 4));
        assertEquals(List.of("Camera", "Flash", "Calculator", "Clock"), labels(all).subList(0, 4));
        for (String app : new String[] {"Notes", "Maps", "Chat"}) {
            // The first and last index of an app agree only when it appears once.
            assertEquals(labels(all).indexOf(app), labels(all).lastIndexOf(app));
            assertFalse(item(all, app).added);
        }
        assertTrue(item(all, "Clock").added);
        HashSet<Long> ids = new HashSet<>();
        // HashSet.add returns false on a repeat, so any duplicate id fails here.
        for (Object pair : all) assertTrue("unique id", ids.add(((IdItemPair) pair).id));
        // Closing the screen before prefs change, so the next open() builds a new activity that
        // reads them.
        activity.finish();

        // Saved: Clock and the Chat app. Only those two are marked added, whatever the list size.
        prefs.edit().putInt("number_app", 2).putInt("type_app1", 2).putString("name_app1", "Clock")
                .putInt("type_app2", 5).putString("name_app2", "Chat").putString("package_app2", "com.example.chat").commit();
        activity = open();
        // The saved list replaces the defaults entirely in the upper list.
        assertEquals(List.of("Clock", "Chat"), labels(activity.dragListView.getAdapter().getItemList()));
        all = activity.secondDragListView.getAdapter().getItemList();
        assertFalse(item(all, "Camera").added);
        assertFalse(item(all, "Flash").added);
        assertTrue(item(all, "Clock").added);
        assertTrue(item(all, "Chat").added);
        assertFalse(item(all, "Notes").added);
        // A saved app still appears among the installed apps offered below.
        assertTrue(labels(all).containsAll(List.of("Notes", "Maps", "Chat")));

        // Five saved, more than the four built-ins: each built-in is matched against the whole list.
        activity.finish();
        // Five slots, one more than the built-ins, so the check must cover every saved slot and
        // not only the first four.
        prefs.edit().putInt("number_app", 5).putInt("type_app1", 1).putInt("type_app2", 4).putInt("type_app3", 3)
                .putInt("type_app4", 2).putInt("type_app5", 5).putString("name_app5", "Chat").putString("package_app5", "com.example.chat").commit();
        all = open().secondDragListView.getAdapter().getItemList();
        for (String tile : new String[] {"Camera", "Flash", "Calculator", "Clock", "Chat"}) assertTrue(item(all, tile).added);

        // Saved as empty: the top list stays empty.
        activity.finish();
        // A stored count of zero means an empty list, not a fall-back to the defaults.
        prefs.edit().putInt("number_app", 0).commit();
        assertEquals(0, open().dragListView.getAdapter().getItemCount());
    }
}
