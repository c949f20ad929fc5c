/*
 * Drives the buttons of the floating control center. Each instance holds an action code from its
 * constructor, and onClick branches on it to launch an app or a system settings screen, or to swap
 * which panel is visible. Panels, tiles and labels are static fields of FloatServiceCenterControl
 * and ToolkitHelpers, so they must exist before any click arrives. Launching branches first close
 * the panel and then start the activity with FLAG_ACTIVITY_NEW_TASK. Most branches run inside try
 * blocks that catch failures and drop them.
 */
package app.controlcenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;
import settings.SettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class QuickSettingsClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any code outside 0 to 20 runs the default brightness branch.
     */
    public final int action;
    /**
     * Used for preferences, package lookups and starting activities. Intents started from it carry
     * FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-Activity context requires.
     */
    public final Context context;

    public QuickSettingsClickListener(final Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // Opens the first launchable installed app whose package name contains "calendar".
            // The order comes from getInstalledPackages, so with several matches which one opens
            // is not fixed.
            case 0: {
                try {
                    // The close animation starts before the search, so the panel closes even when
                    // no calendar app is found or a later step throws.
                    ToolkitHelpers.startCloseAnimation(context);
                    // Each match becomes a map holding its label and package name; only the
                    // packageName entry of the first map is read below.
                    final List<HashMap<String, Object>> groupData = new ArrayList<HashMap<String, Object>>();
                    PackageManager packageManager = context.getPackageManager();
                    // Flags 0 requests only basic package info; the loop then checks every
                    // returned package in list order.
                    List<PackageInfo> packs = packageManager.getInstalledPackages(0);
                    for (int i = 0; i < packs.size(); i++) {
                        PackageInfo p = packs.get(i);
                        // Lower-casing makes the match case-insensitive, so a package such as
                        // com.example.MyCalendar matches "calendar".
                        String item = p.packageName.toLowerCase();
                        // Packages without a launcher activity are skipped, which keeps the launch
                        // intent below from being null.
                        if (item.contains("calendar") && packageManager.getLaunchIntentForPackage(p.packageName) != null) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            CharSequence appName = p.applicationInfo.loadLabel(packageManager);
                            map.put("appName", appName);
                            map.put("packageName", p.packageName);
                            groupData.add(map);
                        }
                    }
                    // With no match the list stays empty and nothing is launched.
                    if (groupData.size() >= 1) {
                        // Only packages with a launcher activity were listed, so the first one
                        // opens.
                        Intent sendIntent = packageManager.getLaunchIntentForPackage(groupData.get(0).get("packageName").toString());
                        // Without this flag, starting an activity from a non-Activity context
                        // throws, and that exception would be swallowed by the catch below.
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(sendIntent);
                    }
                } catch (Exception e) {
                }
            }
            break;
            case 1: {
                // The target panel is made visible and the main panel gone before the animations
                // run, and ToolkitHelpers.updateTileStates runs after both.
                FloatServiceCenterControl.tilesPanel.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.mainPanel.setVisibility(View.GONE);
                SettingsHelper.showWithAnimation(context, FloatServiceCenterControl.tilesPanel);
                SettingsHelper.hideWithAnimation(context, FloatServiceCenterControl.mainPanel);
                ToolkitHelpers.updateTileStates(context);
            }
            break;
            case 2: {
                FloatServiceCenterControl.connectivityPanel.setVisibility(View.GONE);
                FloatServiceCenterControl.mainPanel.setVisibility(View.VISIBLE);
                // Unlike case 1, the animations here get the application context, and no tile
                // refresh follows.
                SettingsHelper.hideWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.connectivityPanel);
                SettingsHelper.showWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.mainPanel);
            }
            break;
            case 3: {
                // Only closes the panel; nothing is launched.
                ToolkitHelpers.startCloseAnimation(context);
            }
            break;
            // Sets the Bluetooth, Wi-Fi, airplane and mobile-data tiles from the current system
            // state, then shows the connectivity panel. Each tile has its own try block, so a
            // failure stops only that tile's updates at that point and the others still run. For
            // example, Color.parseColor throws IllegalArgumentException on a malformed stored
            // colour.
            case 4: {
                try {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // getDefaultAdapter returns null on a device without Bluetooth, and that case
                    // is shown the same way as Bluetooth being off.
                    if (mBluetoothAdapter == null) {
                        ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        ToolkitHelpers.volumeIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                        ToolkitHelpers.extraLabel.setText("Off");
                    } else if (mBluetoothAdapter.isEnabled()) {
                        String bluetoothColor = ControlCenterPrefs.getBluetoothColor(context);
                        // An enabled tile takes its colour from preferences; a disabled one is
                        // plain white with the black icon.
                        ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor(bluetoothColor));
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
                    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(context.WIFI_SERVICE);
                    // Only DISABLED and DISABLING count as off; ENABLING, ENABLED and UNKNOWN all
                    // show the tile as on.
                    if (wifi.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wifi.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
                        ToolkitHelpers.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                        ControlCenterPrefs.getWifiColor(context);
                        ToolkitHelpers.wifiCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        ToolkitHelpers.wifiStatus.setText("Off");
                    } else {
                        ToolkitHelpers.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                        String wifiColor = ControlCenterPrefs.getWifiColor(context);
                        ToolkitHelpers.wifiCard.setCardBackgroundColor(Color.parseColor(wifiColor));
                        ToolkitHelpers.wifiStatus.setText("On");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    boolean isEnabled = ToolkitHelpers.isAirplaneModeOn(context);
                    if (isEnabled) {
                        String airplaneColor = ControlCenterPrefs.getAirplaneColor(context);
                        ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor(airplaneColor));
                    } else {
                        // Color.parseColor reads an eight-digit colour as #AARRGGBB, so this off
                        // state is white with alpha 0x66 rather than opaque.
                        ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                try {
                    // Mobile data uses the volume card and volume label fields for its tile.
                    boolean isEnabled = ToolkitHelpers.isMobileDataEnabled(context);
                    if (isEnabled) {
                        String mobileColor = ControlCenterPrefs.getMobileColor(context);
                        ToolkitHelpers.volumeCard.setCardBackgroundColor(Color.parseColor(mobileColor));
                        ToolkitHelpers.volumeLabel.setText("On");
                    } else {
                        ToolkitHelpers.volumeCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                        ToolkitHelpers.volumeLabel.setText("Off");
                    }
                } catch (Exception e) {
                }
                try {
                    // Writes the airplane card colour again, this time also setting its On or Off
                    // text.
                    boolean isEnabled = ToolkitHelpers.isAirplaneModeOn(context);
                    if (isEnabled) {
                        String airplaneColor = ControlCenterPrefs.getAirplaneColor(context);
                        ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor(airplaneColor));
                        ToolkitHelpers.airplaneStatusText.setText("On");
                    } else {
                        ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                        ToolkitHelpers.airplaneStatusText.setText("Off");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // The panel swap runs after the tiles are set and outside any try, so an exception
                // here reaches the caller of onClick.
                FloatServiceCenterControl.connectivityPanel.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.mainPanel.setVisibility(View.GONE);
                SettingsHelper.showWithAnimation(context, FloatServiceCenterControl.connectivityPanel);
                SettingsHelper.hideWithAnimation(context, FloatServiceCenterControl.mainPanel);
                ToolkitHelpers.updateTileStates(context);
            }
            break;
            // Opens the airplane mode settings screen. If anything in the try throws, nothing else
            // is attempted.
            case 5: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent myIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntent);
                } catch (Exception e) {
                }
            }
            break;
            // Tries the data usage screen first. Any exception in the try, including one from the
            // close animation, falls back to the wireless settings screen, and a second failure is
            // dropped.
            case 6: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e1) {

                    }
                }
            }
            break;
            // Opens wireless settings with no fallback. On a new Intent, setFlags has the same
            // effect as addFlags.
            case 7: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            break;
            // Opens Bluetooth settings, falling back to wireless settings in the same way as case
            // 6.
            case 8: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e1) {

                    }
                }
            }
            break;
            // Opens the top-level system settings screen.
            case 9: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntent);
                } catch (Exception e) {
                }
            }
            break;
            // Cases 10 to 13 repeat cases 5 to 8 step for step, so the two groups behave alike
            // only while both are edited together.
            case 10: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent myIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntent);
                } catch (Exception e) {
                }
            }
            break;
            case 11: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e1) {

                    }
                }
            }
            break;
            case 12: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            break;
            case 13: {
                try {
                    ToolkitHelpers.startCloseAnimation(context);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e1) {

                    }
                }
            }
            break;
            // Returns from the tiles panel to the main panel. Unlike the other return branches, it
            // calls updateTileStates afterwards.
            case 14: {
                FloatServiceCenterControl.tilesPanel.setVisibility(View.GONE);
                FloatServiceCenterControl.mainPanel.setVisibility(View.VISIBLE);
                SettingsHelper.hideWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.tilesPanel);
                SettingsHelper.showWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.mainPanel);
                ToolkitHelpers.updateTileStates(context);
            }
            break;
            // Performs the same steps as case 2.
            case 15: {
                FloatServiceCenterControl.connectivityPanel.setVisibility(View.GONE);
                FloatServiceCenterControl.mainPanel.setVisibility(View.VISIBLE);
                SettingsHelper.hideWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.connectivityPanel);
                SettingsHelper.showWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.mainPanel);
            }
            break;
            // Cases 16 to 19 open the same screens as cases 5 to 8, but from the large connectivity
            // panel, which they close first.
            case 16: {
                try {
                    ToolkitHelpers.closeConnectivityPanel(context);
                    Intent myIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntent);
                } catch (Exception e) {
                }
            }
            break;
            case 17: {
                try {
                    ToolkitHelpers.closeConnectivityPanel(context);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e1) {

                    }
                }
            }
            break;
            case 18: {
                try {
                    ToolkitHelpers.closeConnectivityPanel(context);
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            break;
            case 19: {
                try {
                    ToolkitHelpers.closeConnectivityPanel(context);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e1) {

                    }
                }
            }
            break;
            // Returns from the sound panel to the main panel.
            case 20: {
                FloatServiceCenterControl.soundPanel.setVisibility(View.GONE);
                FloatServiceCenterControl.mainPanel.setVisibility(View.VISIBLE);
                SettingsHelper.hideWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.soundPanel);
                SettingsHelper.showWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.mainPanel);
            }
            break;
            // Returns from the brightness panel to the main panel and then syncs the seek bar with
            // the system brightness.
            default: {
                try {
                    FloatServiceCenterControl.brightnessPanel.setVisibility(View.GONE);
                    FloatServiceCenterControl.mainPanel.setVisibility(View.VISIBLE);
                    SettingsHelper.hideWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.brightnessPanel);
                    SettingsHelper.showWithAnimation(context.getApplicationContext(), FloatServiceCenterControl.mainPanel);
                    // getInt yields -1 when the setting is absent, and setProgress clamps that to
                    // the bar's minimum. The raw system value is passed on without scaling.
                    int currentBrightness = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, -1);
                    FloatServiceCenterControl.brightnessSeekBar.setProgress(currentBrightness);
                } catch (Exception e) {
                }
            }
            break;
        }
    }
}
