package com.evdano.emojibattery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start command: plays the phone's part for the app under Robolectric (not a test).
 * -Dstart=           launches the launcher activity through its launcher intent (default)
 * -Dstart=NameOfActivity  starts that declared activity instead
 * -Dstart=service    binds FloatServiceCenterControl as the system does once the user enables it
 * -Dsteps="a;b;..."  then acts as the user or the device, in order: click:ID, longclick:ID,
 *                    swipe:ID:down|up, back, broadcast:ACTION[:extra=int,...], pref:key=value,
 *                    grant:PERMISSION, setting:system_key=int, rotate, tap:X:Y[:Y2] (press at a
 *                    window point, lift there or at Y2), song:TITLE:PATH (a song on the device),
 *                    reopen (the user comes back to the screen: its intent is opened again),
 *                    canwrite:true|false (the user allows or denies "modify system settings"),
 *                    grant:accessibility, deny:PERMISSION, return[:resultCode] (from a permission dialog or
 *                    settings screen), resume
 * After each step it prints what the app started; at the end the visible views and a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = Start.SystemSettings.class)
public class Start {
    private Activity activity;
    private FloatServiceCenterControl service;
    private org.robolectric.android.controller.ActivityController<? extends Activity> controller;

    @Test
    public void run() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String start = System.getProperty("start", "");
        System.out.println("application: " + app.getClass().getName());
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new Songs());
        if (start.equals("service")) {
            service = Robolectric.buildService(FloatServiceCenterControl.class).create().get();
            service.onServiceConnected();
            System.out.println("service connected: " + service.getClass().getName());
        } else {
            Intent intent;
            if (start.isEmpty()) {
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
                intent.setComponent(new ComponentName(app, info.activityInfo.name));
            } else {
                intent = new Intent(app, Class.forName(app.getPackageName() + "." + start));
            }
            open(intent);
        }
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isBlank()) {
                step(app, step.trim());
            }
        }
        ShadowLooper.idleMainLooper();
        View root = service != null ? overlay(app) : activity.getWindow().getDecorView();
        System.out.println("== visible views of " + (service != null ? "the overlay window" : activity.getClass().getSimpleName()));
        print(root, "");
        String png = "target/start-" + (start.isEmpty() ? "launcher" : start) + ".png";
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        System.out.println("activity shown: " + type.getSimpleName());
    }

    private void step(Application app, String step) throws Exception {
        System.out.println("> " + step);
        String[] p = step.split(":");
        View root = service != null ? overlay(app) : activity.getWindow().getDecorView();
        switch (p[0]) {
            case "click": find(app, root, p[1]).performClick(); break;
            case "longclick": find(app, root, p[1]).performLongClick(); break;
            case "swipe": swipe(find(app, root, p[1]), p[2].equals("down") ? 400 : -400); break;
            case "back": activity.onBackPressed(); break;
            case "reopen": open(activity.getIntent()); break;
            case "canwrite": shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS,
                    android.os.Process.myUid(), app.getPackageName(), Boolean.parseBoolean(p[1]) ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED); break;
            case "tap": {
                long t = SystemClock.uptimeMillis();
                int x = Integer.parseInt(p[1]), y = Integer.parseInt(p[2]), y2 = p.length > 3 ? Integer.parseInt(p[3]) : y;
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, (y + y2) / 2, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y2, 0));
                break;
            }
            case "song": {
                android.content.ContentValues row = new android.content.ContentValues();
                row.put("title", p[1]);
                row.put("_data", p[2]);
                app.getContentResolver().insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
                org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(p[2]), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
                break;
            }
            case "rotate": {
                android.content.res.Configuration c = new android.content.res.Configuration(app.getResources().getConfiguration());
                c.orientation = c.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                        ? android.content.res.Configuration.ORIENTATION_PORTRAIT : android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                org.robolectric.RuntimeEnvironment.setQualifiers(c.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? "land" : "port");
                app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
                break;
            }
            case "broadcast": {
                Intent intent = new Intent(p[1]);
                for (int i = 2; i < p.length; i++) {
                    String[] kv = p[i].split("=");
                    if (kv[1].matches("true|false")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                    else intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                }
                app.sendBroadcast(intent);
                break;
            }
            case "pref": {
                String[] kv = step.substring(5).split("=", 2);
                android.content.SharedPreferences.Editor e = app.getSharedPreferences("control_center", Context.MODE_PRIVATE).edit();
                if (kv[1].matches("true|false")) e.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
                else if (kv[1].matches("-?\\d+")) e.putInt(kv[0], Integer.parseInt(kv[1]));
                else if (kv[1].matches("-?\\d*\\.\\d+")) e.putFloat(kv[0], Float.parseFloat(kv[1]));
                else e.putString(kv[0], kv[1]);
                e.apply();
                break;
            }
            case "grant": {
                // grant:accessibility is the accessibility settings' switch for this app's service.
                if (p[1].equals("accessibility")) android.provider.Settings.Secure.putString(app.getContentResolver(),
                        android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, new ComponentName(app, FloatServiceCenterControl.class).flattenToString());
                else shadowOf(app).grantPermissions(p[1]);
                break;
            }
            case "deny": {
                // As on a fresh install, write-settings then follows its permission (Robolectric allows it outright).
                if (p[1].equals("android.permission.WRITE_SETTINGS")) shadowOf((android.app.AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                        .setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_DEFAULT);
                shadowOf(app).denyPermissions(p[1]);
                break;
            }
            case "resume": controller.pause().resume(); break;
            case "return": {
                // Back from the system screen the activity opened last for a result: the permission dialog answers
                // with the current grants, a settings screen with RESULT_CODE (default RESULT_CANCELED).
                org.robolectric.shadows.ShadowActivity.IntentForResult r;
                do r = shadowOf(activity).getNextStartedActivityForResult(); while (r != null && r.requestCode < 0);
                if (r == null) throw new IllegalStateException("no screen awaits a result");
                if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) {
                    controller.pause();
                    String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                    int[] results = new int[asked.length];
                    for (int i = 0; i < asked.length; i++) results[i] = app.checkSelfPermission(asked[i]);
                    activity.onRequestPermissionsResult(r.requestCode, asked, results);
                } else {
                    controller.pause().stop().restart();
                    shadowOf(activity).callOnActivityResult(r.requestCode, p.length > 1 ? Integer.parseInt(p[1]) : Activity.RESULT_CANCELED, null);
                }
                controller.resume();
                break;
            }
            case "setting": {
                String[] kv = p[1].split("=");
                android.provider.Settings.System.putInt(app.getContentResolver(), kv[0], Integer.parseInt(kv[1]));
                break;
            }
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        ShadowLooper.idleMainLooper();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("  started: " + next);
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()) && service == null) {
                open(next);
            }
        }
        if (activity != null && activity.isFinishing()) {
            System.out.println("  " + activity.getClass().getSimpleName() + " finished");
        }
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) System.out.println("  dialog showing: " + d.getClass().getSimpleName());
        }
        System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static View overlay(Context app) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View root = views.get(views.size() - 1);
        if (root.getWidth() == 0) {
            android.util.DisplayMetrics m = app.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, m.widthPixels, m.heightPixels);
        }
        return root;
    }

    private View find(Context app, View root, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) return v;
        }
        View v = root.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + name);
        return v;
    }

    private static void swipe(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 10 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = " #" + v.getId(); }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof android.widget.CompoundButton) text += ((android.widget.CompoundButton) v).isChecked() ? " [on]" : " [off]";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /** As on a phone, writing a system setting is refused while the app may not modify system settings. */
    @org.robolectric.annotation.Implements(android.provider.Settings.System.class)
    public static class SystemSettings extends org.robolectric.shadows.ShadowSettings.ShadowSystem {
        @org.robolectric.annotation.Implementation
        protected static boolean putStringForUser(android.content.ContentResolver cr, String name, String value, int user) {
            if (!android.provider.Settings.System.canWrite(org.robolectric.RuntimeEnvironment.getApplication())) throw new SecurityException("may not modify system settings");
            return org.robolectric.shadows.ShadowSettings.ShadowSystem.putStringForUser(cr, name, value, user);
        }
    }

    /** The device's MediaStore audio table: rows are inserted by song: steps and queried by the app. */
    static final class Songs extends android.content.ContentProvider {
        private final android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.create(null);
        { db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, _data TEXT, _display_name TEXT, duration INTEGER, is_music INTEGER DEFAULT 1)"); }
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] c, String s, String[] a, String o) { return db.query("audio", c, s, a, null, null, o); }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return android.content.ContentUris.withAppendedId(u, db.insert("audio", null, v)); }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public String getType(android.net.Uri u) { return null; }
    }
}
