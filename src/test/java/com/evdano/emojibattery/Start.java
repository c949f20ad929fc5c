/*
 * Runs the app as a scripted session rather than a test: it starts a screen, the launcher activity
 * by default, or creates the accessibility service, then runs the semicolon-separated steps from
 * the "steps" property one after another. After each step it idles the main looper, prints every
 * activity started and opens those of this app as the new screen, pops finished screens back to
 * the one below, waits while a progress dialog shows, and prints the showing dialogs and the
 * latest toast. The activity, controller and below stack track the screen stack across steps, and
 * service is set only in service mode, where nothing is opened as a screen. At the end it prints
 * the visible view tree and saves a PNG of the screen or overlay.
 */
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
import android.net.Uri;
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
 * -Dsteps="a;b;..."  then acts as the user or the device, in order (the steps are listed in README.md).
 *                    An ID names a view by its resource id, or as @field[.N] a view (or the Nth of a list)
 *                    held in a FloatServiceCenterControl or ToolkitHelpers field.
 * After each step it prints what the app started; at the end the visible views and a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = WriteSettingsGuard.class)
public class Start {
    /**
     * The shown screen and its controller; they change when a step opens, reopens or finishes a
     * screen.
     */
    private Activity activity;
    /**
     * Set only when the run starts with start=service; while it is set, root() and find() work on
     * the overlay window and in-app starts are only printed.
     */
    private FloatServiceCenterControl service;
    private org.robolectric.android.controller.ActivityController<? extends Activity> controller;
    private final java.util.Deque<org.robolectric.android.controller.ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>(); // the screens under it

    @Test
    public void run() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String start = System.getProperty("start", "");
        System.out.println("application: " + app.getClass().getName());
        // A camera with id 0 gives the app a torch to switch, and the state step reads that same
        // id.
        android.hardware.camera2.CameraManager camera = (android.hardware.camera2.CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(camera).addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics());
        if (start.equals("service")) {
            service = Robolectric.buildService(FloatServiceCenterControl.class).create().get();
            // The service connects at once unless a "connect" step appears among the steps, so
            // that earlier steps can prepare the device first; "pref:x=1;connect" matches and
            // defers it.
            if (!System.getProperty("steps", "").matches("(.*;)?\\s*connect\\s*(;.*)?")) connect();
        } else {
            Intent intent;
            if (start.isEmpty()) {
                // Resolves the app's own launcher activity from its manifest; the first match is
                // used, and an app with none makes get(0) throw.
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
                intent.setComponent(new ComponentName(app, info.activityInfo.name));
            } else {
                // A start value names an activity class by its simple name inside the app's
                // package.
                intent = new Intent(app, Class.forName(app.getPackageName() + "." + start));
            }
            open(intent);
        }
        // Steps are split on ";", so no step argument can contain one; blank entries between
        // separators are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isBlank()) {
                step(app, step.trim());
            }
        }
        ShadowLooper.idleMainLooper();
        // Matches only when the last step is stop, for example "click:x;stop" and not
        // "stop;click:x"; the screen or service is gone then, so nothing is drawn.
        if (System.getProperty("steps", "").matches("(.*;)?\\s*stop\\s*")) return; // nothing left to show
        View root = service != null ? overlay(app) : activity.getWindow().getDecorView();
        System.out.println("== visible views of " + (service != null ? "the overlay window" : activity.getClass().getSimpleName()));
        print(root, "");
        String png = "target/start-" + (start.isEmpty() ? "launcher" : start) + ".png";
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured root still gives a
        // 1 × 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private void connect() {
        service.onServiceConnected();
        System.out.println("service connected: " + service.getClass().getName());
    }

    /**
     * Builds the screen named by the intent's component and makes it current; the intent must
     * carry an explicit component.
     */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The current screen goes to the background first: a finishing one is destroyed, any other
        // is kept on the stack so that finishing the new screen can bring it back.
        if (controller != null) { // the screen below stops, and stays unless it is finishing
            controller.pause().stop();
            if (activity.isFinishing()) controller.destroy(); else below.push(controller);
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        System.out.println("activity shown: " + type.getSimpleName());
    }

    private void step(Application app, String step) throws Exception {
        System.out.println("> " + step);
        // Parts are split on ":", so an argument cannot contain a colon; the pref step is the one
        // exception, as it reparses the raw step text.
        String[] p = step.split(":");
        switch (p[0]) {
            // With a third part, click:ID:N picks the Nth match through nth(); otherwise the
            // single view find() returns.
            case "click": (p.length > 2 ? nth(app, p[1], Integer.parseInt(p[2])) : find(app, p[1])).performClick(); break;
            case "longclick": find(app, p[1]).performLongClick(); break;
            // Any direction word other than "down" swipes 400 pixels up.
            case "swipe": swipe(find(app, p[1]), p[2].equals("down") ? 400 : -400); break;
            case "seek": { // seek:ID:N, a SeekBar to N, or a vertical slider dragged to N percent
                // Called for its side effect in service mode, where it measures and lays out the
                // overlay so the slider has a height.
                root(app);
                View v = find(app, p[1]);
                if (v instanceof android.widget.SeekBar) {
                    ((android.widget.SeekBar) v).setProgress(Integer.parseInt(p[2]));
                    break;
                }
                // The target is measured from the bottom: 75 on a 400-pixel slider gives y = 400 ×
                // (1 − 0.75) = 100; the gesture starts at the middle and moves there.
                float y = v.getHeight() * (1 - Integer.parseInt(p[2]) / 100f);
                long t = SystemClock.uptimeMillis();
                for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 5, a == MotionEvent.ACTION_DOWN ? v.getHeight() / 2f : y, 0));
                }
                break;
            }
            case "tap": { // tap:ID[:FX:FY] at the view's centre (or that fraction of it), tap:X:Y[:Y2] at a window point (a drag to Y2)
                View root = root(app); // or the dialog's window that holds the view
                float x, y, y2;
                // Only non-negative whole numbers are read as window coordinates; anything else is
                // taken as a view name.
                if (p[1].matches("\\d+")) {
                    x = Integer.parseInt(p[1]); y = Integer.parseInt(p[2]); y2 = p.length > 3 ? Integer.parseInt(p[3]) : y;
                } else {
                    View v = find(app, p[1]);
                    // Events go to the root of the window holding the view, so a view in a dialog
                    // receives them through that dialog's window.
                    root = v.getRootView();
                    int[] at = new int[2];
                    v.getLocationInWindow(at);
                    // The fraction is used only when both FX and FY are given; with one alone the
                    // tap stays at the centre.
                    x = at[0] + v.getWidth() * (p.length > 3 ? Float.parseFloat(p[2]) : 0.5f);
                    y = y2 = at[1] + v.getHeight() * (p.length > 3 ? Float.parseFloat(p[3]) : 0.5f);
                }
                long t = SystemClock.uptimeMillis();
                // Down, a move at the midpoint and up 40 ms later; with no Y2 every point is
                // equal, so this is a plain tap through normal hit testing.
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, (y + y2) / 2, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y2, 0));
                break;
            }
            case "connect": connect(); break;
            case "app": { // app:PACKAGE[=Label][:ACTION], an installed app that launches, or answers ACTION
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = p[1].split("=")[0];
                info.applicationInfo = new android.content.pm.ApplicationInfo();
                info.applicationInfo.packageName = info.packageName;
                if (p[1].contains("=")) info.applicationInfo.nonLocalizedLabel = p[1].split("=")[1];
                org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
                pm.installPackage(info);
                // The fake app's only activity is PACKAGE.Main, registered once.
                ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
                pm.addActivityIfNotPresent(main);
                // Without an action the activity answers the launcher intent; with one it gets
                // CATEGORY_DEFAULT, which implicit startActivity calls need for a match.
                android.content.IntentFilter filter = new android.content.IntentFilter(p.length > 2 ? p[2] : Intent.ACTION_MAIN);
                filter.addCategory(p.length > 2 ? Intent.CATEGORY_DEFAULT : Intent.CATEGORY_LAUNCHER);
                pm.addIntentFilterForActivity(main, filter);
                break;
            }
            case "state": {
                android.content.ContentResolver cr = app.getContentResolver();
                android.hardware.camera2.CameraManager camera = (android.hardware.camera2.CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
                boolean torch;
                // A torch that was never switched makes this call throw a NullPointerException,
                // which is printed as off.
                try { torch = shadowOf(camera).getTorchMode("0"); } catch (NullPointerException never) { torch = false; }
                System.out.println("  canWrite=" + android.provider.Settings.System.canWrite(app)
                        + " screen_brightness=" + android.provider.Settings.System.getInt(cr, "screen_brightness", -1)
                        + " screen_brightness_mode=" + android.provider.Settings.System.getInt(cr, "screen_brightness_mode", -1)
                        + " screen_off_timeout=" + android.provider.Settings.System.getInt(cr, "screen_off_timeout", -1)
                        + " accelerometer_rotation=" + android.provider.Settings.System.getInt(cr, "accelerometer_rotation", -1)
                        + " music_volume=" + ((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(android.media.AudioManager.STREAM_MUSIC)
                        + " torch=" + torch
                        + " vibrated_ms=" + shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
                break;
            }
            case "back": { // closes the showing dialog first, as on a phone
                List<android.app.Dialog> shown = dialogs();
                // Only the newest dialog of the current screen gets the back press; with none, the
                // activity does.
                if (!shown.isEmpty()) shown.get(shown.size() - 1).onBackPressed(); else activity.onBackPressed();
                break;
            }
            case "reopen": {
                Intent intent = activity.getIntent();
                // The controller is cleared after destroying it so that open() does not push the
                // dead screen onto the stack below.
                controller.pause().stop().destroy();
                controller = null;
                open(intent);
                break;
            }
            case "canwrite": WriteSettingsGuard.setCanWrite(Boolean.parseBoolean(p[1])); break;
            case "song": { // song:TITLE, a song on the device
                android.content.ContentValues row = new android.content.ContentValues();
                row.put(android.provider.MediaStore.Audio.Media.TITLE, p[1]);
                row.put(android.provider.MediaStore.Audio.Media.DISPLAY_NAME, p[1] + ".mp3");
                row.put(android.provider.MediaStore.Audio.Media.IS_MUSIC, 1);
                android.database.Cursor c = app.getContentResolver().query(app.getContentResolver().insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row),
                        new String[] {android.provider.MediaStore.Audio.Media.DATA}, null, null, null);
                c.moveToFirst();
                // A 180000 ms length keeps the song from ending during a session, since idles
                // happen only between steps.
                org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(c.getString(0)), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
                c.close();
                break;
            }
            case "rotate": {
                android.content.res.Configuration c = new android.content.res.Configuration(app.getResources().getConfiguration());
                // Flips between landscape and portrait, moves Robolectric's resource qualifiers to
                // match, and tells broadcast receivers of the change.
                c.orientation = c.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                        ? android.content.res.Configuration.ORIENTATION_PORTRAIT : android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                org.robolectric.RuntimeEnvironment.setQualifiers(c.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? "land" : "port");
                app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
                break;
            }
            case "broadcast": {
                Intent intent = new Intent(p[1]);
                // Each extra is key=value: true or false becomes a boolean extra and anything else
                // must parse as an int; a missing "=" or a non-number throws.
                for (int i = 2; i < p.length; i++) {
                    String[] kv = p[i].split("=");
                    if (kv[1].matches("true|false")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                    else intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                }
                app.sendBroadcast(intent);
                break;
            }
            case "pref": {
                // The text after "pref:" is split only at the first "=", so the value may contain
                // ":" and "=". "7" and "-7" are stored as ints, "0.5" and ".5" as floats, "1." and
                // "#fff" as strings.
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
            case "stop": { // the service turned off (destroyed), or the shown screen closed; prints what it still holds
                // Service mode destroys the service, otherwise the shown screen is destroyed; both
                // are followed by a count of what remains registered.
                if (service != null) service.onDestroy(); else controller.pause().stop().destroy();
                ShadowLooper.idleMainLooper();
                android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
                // The telephony shadow's listener lookup is reached by reflection; it lists the
                // listeners still registered for signal-strength updates.
                Iterable<?> signal = org.robolectric.util.ReflectionHelpers.callInstanceMethod(shadowOf(tm), "getListenersForFlags",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS));
                System.out.println("  windows: " + ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().size()
                        + " receivers: " + shadowOf(app).getRegisteredReceivers().size() + " signal listeners: " + java.util.stream.StreamSupport.stream(signal.spliterator(), false).count()
                        + (activity instanceof MainActivity && ((MainActivity) activity).mediaPlayer != null ? " player: " + shadowOf(((MainActivity) activity).mediaPlayer).getState() : ""));
                // Returns before the usual post-step work, so nothing more is opened or printed
                // for this step.
                return;
            }
            case "return": {
                // Back from the system screen the activity opened last for a result: the permission dialog answers
                // with the current grants, a settings screen with RESULT_CODE (default RESULT_CANCELED).
                org.robolectric.shadows.ShadowActivity.IntentForResult r;
                // Plain startActivity calls are recorded with request code -1, so those are
                // skipped to reach the newest real for-result start.
                do r = shadowOf(activity).getNextStartedActivityForResult(); while (r != null && r.requestCode < 0);
                if (r == null) throw new IllegalStateException("no screen awaits a result");
                if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) {
                    controller.pause(); // the answer goes through the activity's result dispatch, as the system sends it
                    String[] asked = r.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    int[] results = new int[asked.length];
                    // The answer reports each requested permission's current grant, 0 for granted
                    // and -1 for denied, so grant or deny steps before return decide it.
                    for (int i = 0; i < asked.length; i++) results[i] = app.checkSelfPermission(asked[i]);
                    shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
                } else {
                    controller.pause().stop().restart();
                    // A numeric argument is the result code, for example return:-1 for RESULT_OK;
                    // the activity restarts first as if the system screen had covered it.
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
            case "dialog": { // dialog:positive|negative taps that button of the showing dialog, dialog:N its Nth clickable view
                android.app.Dialog d = dialogs().get(dialogs().size() - 1);
                // Button -1 is the positive button and -2 the negative one; this branch needs an
                // AlertDialog, and any other dialog class makes the cast throw.
                if (p[1].matches("positive|negative")) ((android.app.AlertDialog) d).getButton(p[1].equals("positive") ? -1 : -2).performClick();
                else clickables(d.getWindow().getDecorView(), new java.util.ArrayList<>()).get(Integer.parseInt(p[1])).performClick();
                break;
            }
            // A TreeMap prints the preference keys sorted, so output from different runs can be
            // compared.
            case "prefs": System.out.println("  prefs: " + new java.util.TreeMap<>(app.getSharedPreferences("control_center", Context.MODE_PRIVATE).getAll())); break;
            case "gallery": { // gallery:NAME[:nofile] puts an image in the device's MediaStore (its file left out with nofile) and picks it
                android.content.ContentValues row = new android.content.ContentValues();
                row.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, p[1]);
                row.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
                Uri image = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
                android.database.Cursor c = app.getContentResolver().query(image, new String[] {android.provider.MediaStore.Images.Media.DATA}, null, null, null);
                c.moveToFirst();
                java.io.File file = new java.io.File(c.getString(0));
                c.close();
                file.getParentFile().mkdirs();
                // The 4 × 4 PNG is written only when no third part is given; with nofile the row
                // exists but its file does not.
                if (p.length < 3) try (FileOutputStream out = new FileOutputStream(file)) { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); }
                // Answers the activity's newest for-result start with the new image's URI, so an
                // image picker must already have been started by an earlier step.
                org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
                shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
                break;
            }
            case "drag": { // drag:ID:FROM:TO moves a row of a drag list by its grab handle
                com.woxthebox.draglistview.DragListView list = (com.woxthebox.draglistview.DragListView) find(app, p[1]);
                View from = list.getRecyclerView().getChildAt(Integer.parseInt(p[2])), to = list.getRecyclerView().getChildAt(Integer.parseInt(p[3]));
                long t = SystemClock.uptimeMillis();
                // The grab point sits 20 pixels in from the row's right edge; the drag runs
                // between the two rows' vertical centres in ten moves of 20 ms each.
                float x = from.getWidth() - 20, y0 = from.getTop() + from.getHeight() / 2f, y1 = to.getTop() + to.getHeight() / 2f;
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
                for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, y1, 0));
                // Two seconds of looper time let the list finish its drop animation and report the
                // new order.
                ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
                break;
            }
            case "show": show(app, p[1]); break;
            case "global": android.provider.Settings.Global.putInt(app.getContentResolver(), p[1].split("=")[0], Integer.parseInt(p[1].split("=")[1])); break;
            case "wifi": ((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(p[1].equals("on")); break;
            case "volume": ((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(android.media.AudioManager.STREAM_MUSIC, Integer.parseInt(p[1]), 0); break;
            case "net": { // net:wifi|mobile|none, the active network seen by ConnectivityManager
                org.robolectric.shadows.ShadowConnectivityManager cm = shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
                // The active network is cleared first, so net:none leaves no active network and
                // both types disconnected.
                cm.setActiveNetworkInfo(null);
                // Type 0 is TYPE_MOBILE and type 1 is TYPE_WIFI; the one named by the argument is
                // connected and made active.
                for (int t = 0; t < 2; t++) {
                    boolean up = p[1].equals(t == 1 ? "wifi" : "mobile");
                    android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(up ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                            t, 0, true, up ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED);
                    org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", t == 1 ? "WIFI" : "MOBILE");
                    cm.setNetworkInfo(t, info);
                    if (up) cm.setActiveNetworkInfo(info);
                }
                break;
            }
            case "phone": { // phone:OPERATOR:NETWORKTYPE, then a service-state change to the listeners
                android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
                shadowOf(tm).setNetworkOperatorName(p[1]);
                shadowOf(tm).setNetworkType(Integer.parseInt(p[2]));
                // A fresh service state is what gets telephony listeners to read the operator and
                // network type set just above.
                shadowOf(tm).setServiceState(new android.telephony.ServiceState());
                break;
            }
            case "signal": { // signal:RSSI (GSM dBm, e.g. -95) to the signal-strength listeners
                android.telephony.CellSignalStrength gsm = org.robolectric.shadows.CellSignalStrengthGsmBuilder.newBuilder().setRssi(Integer.parseInt(p[1])).build();
                shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(org.robolectric.shadows.SignalStrengthBuilder.newBuilder().setCellSignalStrengths(java.util.List.of(gsm)).build());
                break;
            }
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        ShadowLooper.idleMainLooper();
        Intent next;
        // Every start is printed, but only explicit starts of this app's own activities become the
        // current screen, and none in service mode.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("  started: " + next);
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()) && service == null) {
                open(next);
            }
        }
        // A finished screen is replaced by the one below it, repeatedly; with an empty stack the
        // finished screen stays current.
        while (activity != null && activity.isFinishing()) {
            System.out.println("  " + activity.getClass().getSimpleName() + " finished");
            if (below.isEmpty()) break;
            controller.pause().stop().destroy(); // the screen below it is shown again
            controller = below.pop();
            activity = controller.get();
            controller.restart().resume();
            System.out.println("  activity shown again: " + activity.getClass().getSimpleName());
        }
        // As a user waits while the app's loading dialog shows (a few seconds at most).
        for (long end = System.currentTimeMillis() + 5000; loading() && System.currentTimeMillis() < end; ShadowLooper.idleMainLooper()) Thread.sleep(20);
        for (android.app.Dialog d : dialogs()) System.out.println("  dialog showing: " + d.getClass().getSimpleName());
        // This is the newest toast shown at any point in the session, so it can repeat one from an
        // earlier step.
        System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private View root(Context app) {
        return service != null ? overlay(app) : activity.getWindow().getDecorView();
    }

    /**
     * The overlay is the view added to the window manager most recently; if it is not laid out
     * yet, it is measured and placed at the full display size so it can be drawn and touched.
     */
    private static View overlay(Context app) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View root = views.get(views.size() - 1);
        if (root.getWidth() == 0 || root.isLayoutRequested()) {
            android.util.DisplayMetrics m = app.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, m.widthPixels, m.heightPixels);
        }
        return root;
    }

    private View find(Context app, String name) throws Exception {
        if (name.startsWith("@")) {
            String[] f = name.substring(1).split("\\.");
            Object v;
            try {
                // A field of the service is read from the current instance; the ToolkitHelpers
                // fallback passes null, so it works only for static fields.
                v = FloatServiceCenterControl.class.getField(f[0]).get(service);
            } catch (NoSuchFieldException e) {
                v = app.center.util.ToolkitHelpers.class.getField(f[0]).get(null);
            }
            return (View) (f.length > 1 ? ((List<?>) v).get(Integer.parseInt(f[1])) : v);
        }
        View root = root(app);
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // Showing dialogs are searched before the screen, so a dialog view wins over a screen view
        // with the same id.
        for (android.app.Dialog d : dialogs()) {
            View v = d.getWindow().getDecorView().findViewById(id);
            if (v != null) return v;
        }
        View v = root.findViewById(id);
        // An unknown name resolves to id 0, which finds no view and ends here.
        if (v == null) throw new IllegalArgumentException("no view " + name);
        return v;
    }

    private boolean loading() {
        for (android.app.Dialog d : dialogs()) if (d instanceof android.app.ProgressDialog) return true;
        return false;
    }

    // the dialogs showing on the shown screen (any, for the service)
    private List<android.app.Dialog> dialogs() {
        List<android.app.Dialog> shown = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (activity == null || c == activity)) shown.add(d);
        }
        return shown;
    }

    // click:ID:N: in a list, the view with that id in row N, the list scrolled to it; elsewhere the Nth shown view with that id
    private View nth(Context app, String name, int n) throws Exception {
        View first = find(app, name);
        for (android.view.ViewParent v = first.getParent(); v instanceof View; v = v.getParent()) {
            if (v instanceof androidx.recyclerview.widget.RecyclerView) {
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
                // The list is scrolled and laid out at once, so that the row for position n has a
                // view holder before it is looked up.
                list.scrollToPosition(n);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(n);
                if (row == null) throw new IllegalArgumentException("no row " + n + " in the list of " + name);
                return row.itemView.findViewById(first.getId());
            }
        }
        // Outside a list, matches are counted in depth-first order from the root, starting at 0.
        return withId(root(app), first.getId(), new java.util.ArrayList<>()).get(n);
    }

    private static List<View> withId(View v, int id, List<View> found) {
        // Only the view's own visibility is checked; its children are searched either way.
        if (v.getVisibility() == View.VISIBLE && v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, found);
        return found;
    }

    private static List<View> clickables(View v, List<View> found) {
        if (v.getVisibility() == View.VISIBLE && v.hasOnClickListeners()) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickables(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    // show:NAME prints one view's state
    private void show(Context app, String name) throws Exception {
        View view = find(app, name);
        StringBuilder b = new StringBuilder("  " + name + ": ");
        b.append(view.getClass().getSimpleName()).append(" visibility=").append(view.getVisibility()).append(" attached=").append(view.isAttachedToWindow()).append(" alpha=").append(view.getAlpha());
        // System UI flags are printed only when the window sets some.
        if (view.getWindowSystemUiVisibility() != 0) b.append(" window_ui=0x").append(Integer.toHexString(view.getWindowSystemUiVisibility()));
        // The layout size prints -1 for MATCH_PARENT and -2 for WRAP_CONTENT.
        if (view.getLayoutParams() != null) b.append(" size=").append(view.getLayoutParams().width).append("x").append(view.getLayoutParams().height);
        if (view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) b.append(" gravity=0x").append(Integer.toHexString(((android.view.WindowManager.LayoutParams) view.getLayoutParams()).gravity));
        if (view instanceof TextView) b.append(" text=\"").append(((TextView) view).getText()).append("\" color=#").append(Integer.toHexString(((TextView) view).getCurrentTextColor()));
        // The image and background resource ids are read from the views' private fields, because a
        // drawable does not keep the id it came from; 0 means none was set.
        int res = view instanceof android.widget.ImageView ? (int) org.robolectric.util.ReflectionHelpers.getField(view, "mResource") : 0;
        if (res != 0) b.append(" image=").append(app.getResources().getResourceEntryName(res));
        else if (view instanceof android.widget.ImageView) { android.graphics.drawable.Drawable d = ((android.widget.ImageView) view).getDrawable(); b.append(" drawable=").append(d == null ? "none" : d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight()); }
        int bg = org.robolectric.util.ReflectionHelpers.getField(view, "mBackgroundResource");
        if (bg != 0) b.append(" background=").append(app.getResources().getResourceEntryName(bg));
        if (view instanceof androidx.cardview.widget.CardView) b.append(" card=#").append(Integer.toHexString(((androidx.cardview.widget.CardView) view).getCardBackgroundColor().getDefaultColor()));
        if (view instanceof com.example.seebarcustom.VerticalSeekBar) b.append(" progress=").append(((com.example.seebarcustom.VerticalSeekBar) view).getProgress());
        // Follows first children down to a leaf and reports that leaf's background resource, which
        // on a card is its icon.
        for (View c = view; c instanceof ViewGroup && ((ViewGroup) c).getChildCount() > 0; ) { // a card's icon
            c = ((ViewGroup) c).getChildAt(0);
            int icon = c instanceof ViewGroup ? 0 : (int) org.robolectric.util.ReflectionHelpers.getField(c, "mBackgroundResource");
            if (icon != 0) b.append(" icon=").append(app.getResources().getResourceEntryName(icon));
            else if (!(c instanceof ViewGroup) && c.getBackground() != null) b.append(" icon=drawable");
        }
        System.out.println(b);
    }

    private static void swipe(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down at (10, 10), a move at half the distance and up at the full distance, all in 40 ms
        // of event time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 10 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }

    private static void print(View v, String indent) {
        // An invisible or gone view is skipped along with everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            // Ids created at runtime have no resource entry name, so they print as numbers.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = " #" + v.getId(); }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof android.widget.CompoundButton) text += ((android.widget.CompoundButton) v).isChecked() ? " [on]" : " [off]";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
