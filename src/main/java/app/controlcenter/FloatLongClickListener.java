/*
 * Handles a long press by mode: 0 opens the brightness panel, 1 the volume panel, 2 the
 * connectivity panel, and any other mode forwards to ViewController.onLongPress. The three panel
 * modes cast target to FloatServiceCenterControl and work through static views held on
 * FloatServiceCenterControl and ToolkitHelpers. They seed each panel's controls from system state
 * and colors from ControlCenterPrefs. They then swap the panel with mainPanel through visibility
 * changes and SettingsHelper's show and hide animations. Modes 0 and 1 call control.onPanelShown
 * and return true; mode 2 does not call it and returns false.
 */
package app.controlcenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import settings.SettingsHelper;
import views.ViewController;

public final class FloatLongClickListener implements View.OnLongClickListener {
   /**
    * mode picks the branch. target is cast to FloatServiceCenterControl for modes 0 to 2 and to
    * ViewController otherwise, so the two values must match.
    */
   public final int mode;
   public final Object target;

   public FloatLongClickListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final boolean onLongClick(View view) {
      int mode = this.mode;
      Object target = this.target;
      switch(mode) {
         case 0: {
            // Brightness panel
            FloatServiceCenterControl.brightnessPanel.setVisibility(0);
            FloatServiceCenterControl.mainPanel.setVisibility(8);
            FloatServiceCenterControl control = (FloatServiceCenterControl)target;
            // If the setting is absent, -1 goes to setProgress as is; progress is set before
            // setMaxValue(255).
            int brightness = Settings.System.getInt(control.getContentResolver(), "screen_brightness", -1);
            FloatServiceCenterControl.brightnessBar.setProgress(brightness);
            FloatServiceCenterControl.brightnessBar.setMaxValue(255);
            String color = ControlCenterPrefs.getBrightnessColor(control);
            // Color.parseColor throws IllegalArgumentException on a malformed stored color, and
            // this branch has no catch, so that exception leaves onLongClick.
            FloatServiceCenterControl.brightnessBar.setBarProgressStartColor(Color.parseColor(color));
            FloatServiceCenterControl.brightnessBar.setBarProgressEndColor(Color.parseColor(color));
            SettingsHelper.animateShow(control, FloatServiceCenterControl.brightnessPanel);
            SettingsHelper.animateHide(control, FloatServiceCenterControl.mainPanel);
            control.onPanelShown();
            return true;
         }
         case 1: {
            // Volume panel
            FloatServiceCenterControl.soundPanel.setVisibility(0);
            FloatServiceCenterControl.mainPanel.setVisibility(8);
            FloatServiceCenterControl control = (FloatServiceCenterControl)target;
            // The panel is shown and onPanelShown runs before the try block. A failure while
            // reading the volume or colors therefore leaves the panel open with the icon and bar
            // as they were.
            SettingsHelper.animateShow(control, FloatServiceCenterControl.soundPanel);
            SettingsHelper.animateHide(control, FloatServiceCenterControl.mainPanel);
            control.onPanelShown();

            try {
               int volume = SettingsHelper.getVolumeLevel((FloatServiceCenterControl)target);
               String soundColor = ControlCenterPrefs.getSoundColor((FloatServiceCenterControl)target);
               // Icon choice: a volume above 0 gives a sound icon, and 0 or less gives a mute
               // icon. A stored color of #ffffff picks the plain drawable, and any other color
               // picks the _white one. Example: volume 0 with color #000000 shows
               // icenter_mute_white.
               if (volume > 0) {
                  if (soundColor.equals("#ffffff")) {
                     FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_sound);
                  } else {
                     FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_sound_white);
                  }
               } else if (soundColor.equals("#ffffff")) {
                  FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_mute);
               } else {
                  FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_mute_white);
               }

               // Here the max of 15 is set before the progress, the reverse of the brightness
               // branch.
               FloatServiceCenterControl.soundBar.setMaxValue(15);
               FloatServiceCenterControl.soundBar.setProgress(volume);
               String barColor = ControlCenterPrefs.getSoundColor((FloatServiceCenterControl)target);
               FloatServiceCenterControl.soundBar.setBarProgressStartColor(Color.parseColor(barColor));
               FloatServiceCenterControl.soundBar.setBarProgressEndColor(Color.parseColor(barColor));
            } catch (Exception e) {}
            return true;
         }
         case 2: {
            // Connectivity panel
            Context context = (FloatServiceCenterControl)target;
            // The five try blocks are independent, so one failure, such as a malformed stored
            // color, does not stop the tiles that follow.
            try {
               BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
               // Having no Bluetooth adapter is shown the same way as Bluetooth being off: a white
               // card, the black icon and "Off".
               if (adapter == null) {
                  ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                  ToolkitHelpers.volumeIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                  ToolkitHelpers.extraLabel.setText("Off");
               } else if (adapter.isEnabled()) {
                  String color = ControlCenterPrefs.getBluetoothColor(context);
                  ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor(color));
                  ToolkitHelpers.volumeIcon.setImageResource(R.drawable.icenter_bluetooth);
                  ToolkitHelpers.extraLabel.setText("On");
               } else {
                  ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                  ToolkitHelpers.volumeIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                  ToolkitHelpers.extraLabel.setText("Off");
               }
            } catch (Exception e) {
               e.getMessage();
            }

            try {
               WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
               // Any Wi-Fi state other than 0 or 1 is treated as on.
               if (wifiManager.getWifiState() != 0 && wifiManager.getWifiState() != 1) {
                  ToolkitHelpers.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                  String color = ControlCenterPrefs.getWifiColor(context);
                  ToolkitHelpers.wifiCard.setCardBackgroundColor(Color.parseColor(color));
                  ToolkitHelpers.wifiStatus.setText("On");
               } else {
                  ToolkitHelpers.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                  ControlCenterPrefs.getWifiColor(context);
                  ToolkitHelpers.wifiCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                  ToolkitHelpers.wifiStatus.setText("Off");
               }
            } catch (Exception e) {
               e.getMessage();
            }

            try {
               // brightnessCard follows airplane mode: the stored airplane color when it is on,
               // #66ffffff when it is off.
               if (ToolkitHelpers.isAirplaneModeOn(context)) {
                  String color = ControlCenterPrefs.getAirplaneColor(context);
                  ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor(color));
               } else {
                  ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
               }
            } catch (Exception e) {
               e.getMessage();
            }

            try {
               if (ToolkitHelpers.isMobileDataEnabled(context)) {
                  String color = ControlCenterPrefs.getMobileColor(context);
                  ToolkitHelpers.volumeCard.setCardBackgroundColor(Color.parseColor(color));
                  ToolkitHelpers.volumeLabel.setText("On");
               } else {
                  ToolkitHelpers.volumeCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                  ToolkitHelpers.volumeLabel.setText("Off");
               }
            } catch (Exception e) {}

            // This block repaints brightnessCard by the same rule as the block above, and also
            // sets the airplane status text.
            try {
               if (ToolkitHelpers.isAirplaneModeOn(context)) {
                  String color = ControlCenterPrefs.getAirplaneColor(context);
                  ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor(color));
                  ToolkitHelpers.airplaneStatusText.setText("On");
               } else {
                  ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                  ToolkitHelpers.airplaneStatusText.setText("Off");
               }
            } catch (Exception e) {
               e.getMessage();
            }

            // Visibility and animations run only after every tile is filled, so the panel appears
            // already showing the current states.
            FloatServiceCenterControl.connectivityPanel.setVisibility(0);
            FloatServiceCenterControl.mainPanel.setVisibility(8);
            SettingsHelper.animateShow(context, FloatServiceCenterControl.connectivityPanel);
            SettingsHelper.animateHide(context, FloatServiceCenterControl.mainPanel);
            return false;
         }
         // Any mode other than 0, 1 or 2 ends here, so target must be a ViewController.
         default:
            ((ViewController)target).onLongPress();
            return true;
      }
   }
}
