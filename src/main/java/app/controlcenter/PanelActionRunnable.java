/*
 * Reacts to swipe-down gestures on the floating control center, with mode picking the response.
 * Modes 0 and 4 open the panel. They vibrate if enabled, hide the swipe card, and stretch the
 * overlay window to full screen through FloatServiceCenterControl's static window fields. They
 * also load the current volume and brightness into the sliders. Modes 1 and 3 expand the system
 * status bar, and mode 2 runs the close animation.
 */
package app.controlcenter;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.center.model.GestureTouchListener;
import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import com.example.seebarcustom.VerticalSeekBar;
import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;
import settings.SettingsHelper;

public final class PanelActionRunnable extends GestureTouchListener {
    public final int mode;
    public final Context context;

    /**
     * Gesture detection uses baseContext, while the actions use the service; modes 0 to 3 cast
     * context to FloatServiceCenterControl.
     */
    public PanelActionRunnable(final FloatServiceCenterControl control, final Context baseContext, final int mode) {
        super(baseContext);
        this.mode = mode;
        context = control;
    }

    /**
     * Always mode 4: the first service drives gesture detection, the second is where the panel
     * actions run.
     */
    public PanelActionRunnable(final FloatServiceCenterControl control, final FloatServiceCenterControl control1) {
        super(control);
        this.mode = 4;
        context = control1;
    }

    @Override
    public final void onSwipeDown() {
        final int mode = this.mode;
        final Context context = this.context;
        switch (mode) {
            case 0:
                try {
                    // Vibrates for 300 ms only when vibration is enabled and the device has a
                    // vibrator. Any exception here is ignored, but it also skips hiding the swipe
                    // hint on the next line.
                    if (ControlCenterPrefs.isVibration((FloatServiceCenterControl) context) && FloatServiceCenterControl.vibrator != null && FloatServiceCenterControl.vibrator.hasVibrator()) {
                        FloatServiceCenterControl.vibrator.vibrate(300L);
                    }
                    ((FloatServiceCenterControl) context).swipeHintLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.getMessage();
                }
                final FloatServiceCenterControl control = (FloatServiceCenterControl) context;
                FloatServiceCenterControl.swipeTouchCard.setVisibility(View.GONE);
                control.updatePanelState();
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE);
                // The overlay fills the screen while the panel is open. The
                // new params take effect on the window only after they are passed to
                // updateViewLayout.
                FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                FloatServiceCenterControl.controlCenterView.setLayoutParams(FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
                try {
                    final int volumeLevel = SettingsHelper.getVolumeLevel(control);
                    // The volume slider is capped at 15 whatever the stream's real maximum.
                    // Brightness is read raw from system settings, with -1 when the setting is
                    // absent. Any failure leaves both sliders as they were.
                    FloatServiceCenterControl.volumeSeekBar.setMaxValue(15);
                    FloatServiceCenterControl.volumeSeekBar.setProgress(volumeLevel);
                    FloatServiceCenterControl.brightnessSeekBar.setProgress(Settings.System.getInt(control.getContentResolver(), "screen_brightness", -1));
                } catch (Exception ignored) {
                }
                final VerticalSeekBar seekBar = FloatServiceCenterControl.volumeSeekBar;
                final Animation loadAnimation = AnimationUtils.loadAnimation(control, R.anim.alpha_animation_expand_control_center);
                loadAnimation.setAnimationListener(new FloatAnimationListener(1, control));
                FloatServiceCenterControl.backgroundLayout.startAnimation(loadAnimation);
                SettingsHelper.animateView(control, FloatServiceCenterControl.swipeTouchCard).setAnimationListener(new FloatAnimationListener(2, control));
                break;
            case 1:
                try {
                    // Unlike mode 0, this does not open the panel; a failure to expand the status
                    // bar is ignored.
                    FloatServiceCenterControl.expandStatusBar((FloatServiceCenterControl) context);
                    break;
                } catch (Exception e2) {
                    e2.getMessage();
                    break;
                }
            case 2:
                ToolkitHelpers.startCloseAnimation((FloatServiceCenterControl) context);
                break;
            case 3:
                try {
                    FloatServiceCenterControl.expandStatusBar((FloatServiceCenterControl) context);
                    break;
                } catch (Exception e3) {
                    e3.getMessage();
                    break;
                }
            // Reached by mode 4 and by any mode number above 3 or below 0.
            default:
                try {
                    if (ControlCenterPrefs.isVibration(context) && FloatServiceCenterControl.vibrator != null && FloatServiceCenterControl.vibrator.hasVibrator()) {
                        FloatServiceCenterControl.vibrator.vibrate(300L);
                    }
                } catch (Exception e4) {
                    e4.getMessage();
                }
                // Differs from mode 0. It refreshes tiles with updateTileStates instead of
                // updatePanelState, does not hide the swipe hint, and attaches no
                // FloatAnimationListener to the background or swipe card.
                ToolkitHelpers.updateTileStates(context);
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                FloatServiceCenterControl.controlCenterView.setLayoutParams(FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.swipeTouchCard.setVisibility(View.GONE);
                AnimationUtils.loadAnimation(context, R.anim.alpha_animation_expand_control_center);
                SettingsHelper.animateView(context, FloatServiceCenterControl.swipeTouchCard);
                try {
                    final int volumeLevel2 = SettingsHelper.getVolumeLevel(context);
                    FloatServiceCenterControl.volumeSeekBar.setMaxValue(15);
                    FloatServiceCenterControl.volumeSeekBar.setProgress(volumeLevel2);
                    FloatServiceCenterControl.brightnessSeekBar.setProgress(Settings.System.getInt(context.getContentResolver(), "screen_brightness", -1));
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
