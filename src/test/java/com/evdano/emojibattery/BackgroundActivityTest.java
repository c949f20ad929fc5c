/*
 * Tests the screen that chooses the panel background: its radio buttons write type_wallpaper into
 * the control_center prefs, and the third one starts a gallery picker whose result is resolved
 * through MediaStore to a file path. A pick is stored, with a "Background was changed" toast, only
 * when the returned row has a path whose file exists; a missing file, an unknown row or a cancel
 * keeps the old path. A saved gallery choice brings the screen back with that button checked and
 * no picker started.
 */
package com.evdano.emojibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.center.util.ControlCenterPrefs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The panel background (wallpaper, transparent, an image picked from the gallery). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    /**
     * Opened directly by the name control_center, the file the activity writes, so the tests read
     * what it stored.
     */
    private SharedPreferences prefs;

    @Before
    public void freshPrefs() {
        // Nulls the cached prefs holder so the activity does not reuse a prefs object from an
        // earlier test.
        ControlCenterPrefs.prefs = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("control_center", 0);
    }

    /** An image row in the device's MediaStore; its file is written only when withFile. */
    private static Uri galleryImage(String name, boolean withFile) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The DATA column of the new row gives the file path the activity will check.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // The folders are made in both cases, so only the file's own existence differs between
            // a good pick and a broken one.
            file.getParentFile().mkdirs();
            // An empty file is enough, since the test checks only that the path exists.
            if (withFile) new FileOutputStream(file).close();
        }
        return uri;
    }

    @Test
    public void choicesAreStoredAndAGalleryPickStoresItsPath() throws Exception {
        // setup() runs the activity through create, start and resume, so its click listeners are
        // set before the taps below.
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // The asserts read radioButton2 as transparent and radioButton1 as wallpaper.
        activity.findViewById(R.id.radioButton2).performClick();
        assertEquals("transparent", prefs.getString("type_wallpaper", null));
        activity.findViewById(R.id.radioButton1).performClick();
        assertEquals("wallpaper", prefs.getString("type_wallpaper", null));

        activity.findViewById(R.id.radioButton3).performClick();
        // Robolectric records the picker intent instead of opening it; the result is later handed
        // back against this intent.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertNull("one tap starts one picker", shadowOf(activity).getNextStartedActivityForResult());

        Uri image = galleryImage("beach.png", true);
        // The data URI is the row just inserted, whose file exists.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals("Background was changed", ShadowToast.getTextOfLatestToast());
        assertEquals("gallery", prefs.getString("type_wallpaper", null));
        String path = prefs.getString("path_wallpaper", null);
        // The stored path must be the real PNG written by galleryImage.
        assertEquals(true, path.endsWith(".png") && new File(path).exists());

        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void storedGalleryOpensNoPickerAndAPickWithoutFileStoresNothing() throws Exception {
        // commit() writes synchronously, so the saved choice is in place before the activity is
        // built and reads it.
        prefs.edit().putString("type_wallpaper", "gallery").putString("path_wallpaper", "/old.png").commit();
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // Restoring the checked button must not count as a tap, so no picker is started.
        assertEquals(true, ((android.widget.RadioButton) activity.findViewById(R.id.radioButton3)).isChecked());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The row exists but its file does not: the toast says so, nothing is stored.
        activity.findViewById(R.id.radioButton3).performClick();
        // A real tap on the already checked button still opens the picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryImage("gone.png", false)));
        assertEquals("Background was not changed", ShadowToast.getTextOfLatestToast());
        assertEquals("/old.png", prefs.getString("path_wallpaper", null));

        // No row at all (the picker handed back an unknown image, so no path): the same toast, nothing stored.
        ShadowToast.reset();
        activity.findViewById(R.id.radioButton3).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Row 999 was never inserted, so the query finds no row and no path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999")));
        assertEquals("Background was not changed", ShadowToast.getTextOfLatestToast());
        assertEquals("/old.png", prefs.getString("path_wallpaper", null));

        // A cancelled pick changes nothing either.
        activity.findViewById(R.id.radioButton3).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancel comes back with null data; both type and path must stay as saved.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("gallery", prefs.getString("type_wallpaper", null));
        assertEquals("/old.png", prefs.getString("path_wallpaper", null));
    }
}
