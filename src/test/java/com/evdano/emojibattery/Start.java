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
 *                    grant:PERMISSION, setting:system_key=int, rotate, global:global_key=int,
 *                    net:wifi|mobile|none, phone:OPERATOR:NETWORKTYPE, signal:RSSI, wifi:on|off,
 *                    volume:N, show:ID-or-view-field[.N] (prints that view's state)
 * After each step it prints what the app started; at the end the visible views and a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Activity activity;
    private FloatServiceCenterControl service;

    @Test
    public void run() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String start = System.getProperty("start", "");
        System.out.println("application: " + app.getClass().getName());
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
        activity = Robolectric.buildActivity(type, intent).setup().get();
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
            case "grant": shadowOf(app).grantPermissions(p[1]); break;
            case "setting": {
                String[] kv = p[1].split("=");
                android.provider.Settings.System.putInt(app.getContentResolver(), kv[0], Integer.parseInt(kv[1]));
                break;
            }
            case "show": show(app, root, p[1]); break;
            case "global": android.provider.Settings.Global.putInt(app.getContentResolver(), p[1].split("=")[0], Integer.parseInt(p[1].split("=")[1])); break;
            case "wifi": ((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(p[1].equals("on")); break;
            case "volume": ((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(android.media.AudioManager.STREAM_MUSIC, Integer.parseInt(p[1]), 0); break;
            case "net": { // net:wifi|mobile|none, the active network seen by ConnectivityManager
                org.robolectric.shadows.ShadowConnectivityManager cm = shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
                cm.setActiveNetworkInfo(null);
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

    private View find(Context app, View root, String name) { // by id (in a showing dialog first), else a view field of the service or ToolkitHelpers
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) return v;
        }
        View v = root.findViewById(id);
        for (Class<?> c : new Class<?>[] {FloatServiceCenterControl.class, app.center.util.ToolkitHelpers.class}) { // else a view field
            try {
                if (v == null) {
                    java.lang.reflect.Field f = c.getField(name.split("\\.")[0]); // NAME.N for an entry of a list field
                    Object o = f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : service);
                    v = (View) (o instanceof List ? ((List<?>) o).get(Integer.parseInt(name.split("\\.")[1])) : o);
                }
            } catch (Exception e) { }
        }
        if (v == null) throw new IllegalArgumentException("no view " + name);
        return v;
    }

    // show:NAME prints one view's state
    private void show(Context app, View root, String name) throws Exception {
        View view = find(app, root, name);
        StringBuilder b = new StringBuilder("  " + name + ": ");
        b.append(view.getClass().getSimpleName()).append(" visibility=").append(view.getVisibility()).append(" attached=").append(view.isAttachedToWindow()).append(" alpha=").append(view.getAlpha());
        if (view.getLayoutParams() != null) b.append(" size=").append(view.getLayoutParams().width).append("x").append(view.getLayoutParams().height);
        if (view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) b.append(" gravity=0x").append(Integer.toHexString(((android.view.WindowManager.LayoutParams) view.getLayoutParams()).gravity));
        if (view instanceof TextView) b.append(" text=\"").append(((TextView) view).getText()).append("\" color=#").append(Integer.toHexString(((TextView) view).getCurrentTextColor()));
        int res = view instanceof android.widget.ImageView ? (int) org.robolectric.util.ReflectionHelpers.getField(view, "mResource") : 0;
        if (res != 0) b.append(" image=").append(app.getResources().getResourceEntryName(res));
        else if (view instanceof android.widget.ImageView) { android.graphics.drawable.Drawable d = ((android.widget.ImageView) view).getDrawable(); b.append(" drawable=").append(d == null ? "none" : d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight()); }
        int bg = org.robolectric.util.ReflectionHelpers.getField(view, "mBackgroundResource");
        if (bg != 0) b.append(" background=").append(app.getResources().getResourceEntryName(bg));
        if (view instanceof androidx.cardview.widget.CardView) b.append(" card=#").append(Integer.toHexString(((androidx.cardview.widget.CardView) view).getCardBackgroundColor().getDefaultColor()));
        if (view instanceof com.example.seebarcustom.VerticalSeekBar) b.append(" progress=").append(((com.example.seebarcustom.VerticalSeekBar) view).getProgress());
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
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
