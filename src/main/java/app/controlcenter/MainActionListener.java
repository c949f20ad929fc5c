/*
 * Handles clicks for `MainActivity`, using the `action` code fixed at construction. Codes 0 and 1
 * switch between the screen-timeout panel and the main container. Codes 2 to 5 open system
 * settings screens, some with a fallback. Code 6 plays the next track, and any other code plays
 * the previous one, wrapping around the ends of `songList`.
 */
package app.controlcenter;

import android.content.Intent;
import android.view.View;

import settings.SettingsHelper;
import app.center.model.MusicTrack;
import com.evdano.emojibattery.MainActivity;

public final class MainActionListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActionListener(MainActivity mainActivity, int action) {
      this.action = action;
      activity = mainActivity;
    }
    public final int action;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MainActivity mainActivity =   activity;
        int index;
        switch (action) {
            case 0:
                // Closes the timeout panel and brings back the main container, then refreshes
                // which timeout option is shown as selected.
                mainActivity.timeOutPanel.setVisibility(View.GONE);
                mainActivity.mainContainer.setVisibility(View.VISIBLE);
                SettingsHelper.animateOut(mainActivity, mainActivity.timeOutPanel);
                SettingsHelper.animateIn(mainActivity, mainActivity.mainContainer);
                mainActivity.updateTimeOutSelection();
                break;

            case 1:
                // The reverse of case 0: the panel is shown and the main container hidden.
                mainActivity.timeOutPanel.setVisibility(View.VISIBLE);
                mainActivity.mainContainer.setVisibility(View.GONE);
                SettingsHelper.animateIn(mainActivity, mainActivity.timeOutPanel);
                SettingsHelper.animateOut(mainActivity, mainActivity.mainContainer);
                mainActivity.updateTimeOutSelection();
                break;
            case 2:
                // There is no try here, unlike the other settings cases, so a failure to start
                // this screen is not caught.
                mainActivity.startActivity(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
                break;
            case 3:
                // If the data-usage screen cannot be started, the wireless settings screen is
                // tried; a second failure is ignored.
                try {
                    Intent dataUsageIntent = new Intent();
                    dataUsageIntent.setAction("android.settings.DATA_USAGE_SETTINGS");
                    mainActivity.startActivity(dataUsageIntent);
                } catch (Exception ex) {
                    try {
                        mainActivity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                    } catch (Exception ex2) {
                    }
                }
                break;
            case 4:
                try {
                    Intent wiFiIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                    // `FLAG_ACTIVITY_NEW_TASK` starts the settings screen in its own task.
                    wiFiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivity.startActivity(wiFiIntent);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            case 5:
                try {
                    Intent bluetoothIntent = new Intent();
                    bluetoothIntent.setAction("android.settings.BLUETOOTH_SETTINGS");
                    mainActivity.startActivity(bluetoothIntent);
                } catch (Exception ex) {
                    try {
                        mainActivity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                    } catch (Exception ex2) {
                    }
                }
                break;
            case 6:
                // `indexOf` gives -1 when the current track is not in the list, and then nothing
                // happens.
                index = mainActivity.songList.indexOf(mainActivity.mediaTrack);
                if (index != -1) {
                    int nextIndex = index + 1;
                    // Wraps past the end; for example, with 3 songs at index 2, next is 3, which
                    // is above 2, so index 0 plays.
                    MusicTrack nextTrack = mainActivity.songList.get(nextIndex <= mainActivity.songList.size() - 1 ? nextIndex : 0);
                    mainActivity.mediaTrack = nextTrack;
                    mainActivity.playTrack();
                }
                break;
            default:
                index = mainActivity.songList.indexOf(mainActivity.mediaTrack);
                if (index != -1) {
                    int prevIndex = index - 1;
                    // Wraps before the start; for example, at index 0 previous is -1, so the last
                    // song (size - 1) plays.
                    MusicTrack prevTrack = mainActivity.songList.get(prevIndex < 0 ? mainActivity.songList.size() - 1 : prevIndex);
                    mainActivity.mediaTrack = prevTrack;
                    mainActivity.playTrack();
                }
                break;
        }
    }
}
