/*
 * Has two roles selected by kind. Kinds 0 and 1 switch the colour screen between custom colours
 * and a locked palette: they swap the two cards' highlights, enable or dim the control layout, set
 * the activity's isColorLocked flag, store "mode_theme" and write a full palette to preferences.
 * Kind 2 handles an android:onClick attribute. On the first click it finds a public method named
 * by target that takes one View, searching the view's context and its base contexts, and caches
 * the method and its context. Each click then invokes the method with the clicked view.
 */
package app.controlcenter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;
import com.evdano.emojibattery.ColorEnableActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ThemeClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * For the toggles this is the first theme card; for kind 2 it is the view whose context chain
     * is searched.
     */
    public final View firstView;
    /**
     * The second theme card for the toggles, or the handler method name for kind 2.
     */
    public final Object target;

    /**
     * For the toggles, context and payload are set by the constructor. For kind 2 both start null
     * and are filled on the first click with the context that owns the method and the Method
     * itself; later clicks reuse them.
     */
    public Context context;
    public Object payload;

    public ThemeClickListener(View firstView, String target) {
        this.kind = 2;
        this.firstView = firstView;
        this.target = target;
    }

    public ThemeClickListener(ColorEnableActivity activity, CardView firstView, CardView secondView, LinearLayout control, int kind) {
        this.kind = kind;
        this.context = activity;
        this.firstView = firstView;
        this.target = secondView;
        this.payload = control;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Unlock: firstView gets the #CCCCCC background, the second card #ffffff, and the
            // control layout is made fully usable again.
            case 0: {
                ((CardView) firstView).setCardBackgroundColor(Color.parseColor("#CCCCCC"));
                ((CardView) target).setCardBackgroundColor(Color.parseColor("#ffffff"));
                ((LinearLayout) payload).setEnabled(true);
                ((LinearLayout) payload).setClickable(true);
                ((LinearLayout) payload).setAlpha(1f);
                ColorEnableActivity activity = (ColorEnableActivity) context;
                // ColorPickerClickListener and ColorSwatchClickListener read this flag on every
                // click and ignore clicks while it is true.
                activity.isColorLocked = false;
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor editor = ControlCenterPrefs.prefs.edit();
                // Value 1 marks the unlocked theme and 2 the locked one (kind 1).
                editor.putInt("mode_theme", 1);
                editor.apply();
                // apply the default palette to every control
                ControlCenterPrefs.setCalendarColor(activity, "#b300e0");
                ControlCenterPrefs.setCalendarTopTextColor(activity, "#ffffff");
                ControlCenterPrefs.setCalendarBottomTextColor(activity, "#ffffff");
                ControlCenterPrefs.setAirplaneColor(activity, "#b300e0");
                ControlCenterPrefs.setMobileColor(activity, "#69ea00");
                ControlCenterPrefs.setWifiColor(activity, "#44b9e8");
                ControlCenterPrefs.setBluetoothColor(activity, "#460cd3");
                ControlCenterPrefs.setRotateColor(activity, "#edc700");
                ControlCenterPrefs.setSettingColor(activity, "#e50000");
                ControlCenterPrefs.setBrightnessColor(activity, "#69ea00");
                ControlCenterPrefs.setSoundColor(activity, "#44b9e8");
                ControlCenterPrefs.setClockColor(activity, "#66000000");
                ControlCenterPrefs.setCameraColor(activity, "#66000000");
                ControlCenterPrefs.setCalculColor(activity, "#66000000");
                ControlCenterPrefs.setFlashColor(activity, "#e50000");
                // Called only after every colour preference has been written.
                activity.afterUnLock();
                return;
            }
            // Lock: the two card backgrounds are swapped, and the control layout is disabled and
            // drawn at half opacity.
            case 1: {
                ((CardView) firstView).setCardBackgroundColor(Color.parseColor("#ffffff"));
                ((CardView) target).setCardBackgroundColor(Color.parseColor("#CCCCCC"));
                ((LinearLayout) payload).setEnabled(false);
                ((LinearLayout) payload).setClickable(false);
                ((LinearLayout) payload).setAlpha(0.5f);
                ColorEnableActivity activity = (ColorEnableActivity) context;
                activity.isColorLocked = true;
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor editor = ControlCenterPrefs.prefs.edit();
                editor.putInt("mode_theme", 2);
                editor.apply();
                // keep the current colours before the locked palette overwrites them
                ArrayList savedColors = activity.savedColors;
                // Clearing first keeps the list at exactly 13 entries after repeated locking. The
                // order is calendar, bluetooth, mobile, wifi, airplane, rotate, setting,
                // brightness, sound, clock, camera, calcul, flash; the two calendar text colours
                // are not saved. Code that reads savedColors depends on this order.
                savedColors.clear();
                savedColors.add(ControlCenterPrefs.getCalendarColor(activity));
                savedColors.add(ControlCenterPrefs.getBluetoothColor(activity));
                savedColors.add(ControlCenterPrefs.getMobileColor(activity));
                savedColors.add(ControlCenterPrefs.getWifiColor(activity));
                savedColors.add(ControlCenterPrefs.getAirplaneColor(activity));
                savedColors.add(ControlCenterPrefs.getRotateColor(activity));
                savedColors.add(ControlCenterPrefs.getSettingColor(activity));
                savedColors.add(ControlCenterPrefs.getBrightnessColor(activity));
                savedColors.add(ControlCenterPrefs.getSoundColor(activity));
                savedColors.add(ControlCenterPrefs.getClockColor(activity));
                savedColors.add(ControlCenterPrefs.getCameraColor(activity));
                savedColors.add(ControlCenterPrefs.getCalculColor(activity));
                savedColors.add(ControlCenterPrefs.getFlashColor(activity));
                // These writes must follow the snapshot above, or the snapshot would capture the
                // locked values.
                ControlCenterPrefs.setCalendarColor(activity, "#66000000");
                ControlCenterPrefs.setCalendarTopTextColor(activity, "#ffffff");
                ControlCenterPrefs.setCalendarBottomTextColor(activity, "#ffffff");
                ControlCenterPrefs.setAirplaneColor(activity, "#edc700");
                ControlCenterPrefs.setMobileColor(activity, "#65c466");
                ControlCenterPrefs.setWifiColor(activity, "#3478f5");
                ControlCenterPrefs.setBluetoothColor(activity, "#3478f5");
                ControlCenterPrefs.setRotateColor(activity, "#ffffff");
                ControlCenterPrefs.setSettingColor(activity, "#66000000");
                ControlCenterPrefs.setBrightnessColor(activity, "#ffffff");
                ControlCenterPrefs.setSoundColor(activity, "#ffffff");
                ControlCenterPrefs.setClockColor(activity, "#66000000");
                ControlCenterPrefs.setCameraColor(activity, "#66000000");
                ControlCenterPrefs.setCalculColor(activity, "#66000000");
                ControlCenterPrefs.setFlashColor(activity, "#ffffff");
                // Called after the locked palette is stored.
                activity.initColorCircles();
                return;
            }
        }

        // look up the android:onClick handler along the view's context chain
        resolve:
        if (payload == null) {
            // Only kinds other than 0 and 1 reach here, because those two cases return. The walk
            // starts from firstView's context and follows ContextWrapper base contexts, skipping
            // restricted ones.
            Context viewContext = firstView.getContext();
            while (viewContext != null) {
                try {
                    if (!viewContext.isRestricted()) {
                        // getMethod finds only public methods, including inherited ones, with
                        // exactly one View parameter. When none exists it throws, and the catch
                        // moves on to the next base context.
                        Method method = viewContext.getClass().getMethod((String) target, View.class);
                        if (method != null) {
                            payload = method;
                            context = viewContext;
                            // Leaves the labelled block with the method and its owning context
                            // cached, so the error below is skipped.
                            break resolve;
                        }
                    }
                } catch (NoSuchMethodException ignored) {
                }
                // A context that is not a ContextWrapper has no base, so the search ends.
                if (viewContext instanceof ContextWrapper) {
                    viewContext = ((ContextWrapper) viewContext).getBaseContext();
                } else {
                    viewContext = null;
                }
            }
            int id = firstView.getId();
            // When the view has no id, the message leaves out the id part; otherwise it names the
            // resource entry of the id.
            String idText = id == View.NO_ID ? "" : " with id '" + firstView.getContext().getResources().getResourceEntryName(id) + "'";
            // Reached only after every context in the chain was tried without a match.
            throw new IllegalStateException("Could not find method " + (String)target + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + firstView.getClass() + idText);
        }

        // The clicked view is passed, not firstView. An exception thrown by the handler itself
        // arrives as InvocationTargetException, and both failure kinds are rethrown wrapped in
        // IllegalStateException.
        try {
            ((Method)payload).invoke(context, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not execute method for android:onClick", e);
        }
    }
}
