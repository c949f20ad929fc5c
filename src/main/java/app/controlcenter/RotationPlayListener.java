/*
 * Click handler for `MainActivity`. Action 0 toggles the system auto-rotation setting, swaps the
 * icon and card color, and opens the write-settings permission page if the toggle fails without
 * that permission. Any other action controls music from `songList`: it starts the first track when
 * no player exists, pauses when playing, and otherwise resumes from `pausedPosition`.
 */
package app.controlcenter;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import settings.SettingsHelper;
import app.center.model.MusicTrack;
import app.center.util.ToolkitHelpers;
import com.evdano.emojibattery.MainActivity;
import com.evdano.emojibattery.R;

public final class RotationPlayListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ImageView icon;
    

    public RotationPlayListener(MainActivity activity, ImageView icon, int action) {
       this.action = action;  
       this.activity = activity;
	   this.icon = icon;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
         int action = this.action;
        ImageView icon = this.icon;
        MainActivity mainActivity = activity;
        int color;
        CardView cardView;
        MediaPlayer mediaPlayer;
        switch (action) {
            case 0:
                try {
                    // Reading or writing the system setting can throw when the app lacks
                    // write-settings permission; the catch below handles that.
                    if (SettingsHelper.isAutoRotationEnabled(mainActivity)) {
                        SettingsHelper.setAutoRotation(mainActivity, false);
                        icon.setBackgroundResource(R.drawable.icenter_rotation);
                
                        cardView = mainActivity.rotationCard;
                          // The card is white when rotation is locked and translucent black (alpha
                          // 0x66, about 40%) when it is unlocked.
                          color = Color.parseColor("#ffffff");
                    } else {
                        SettingsHelper.setAutoRotation(mainActivity, true);
                        icon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        cardView = mainActivity.rotationCard;
                          color = Color.parseColor("#66000000");
                    }
                    cardView.setCardBackgroundColor(color);
                    ToolkitHelpers.animateIcon(icon);
                
                } catch (Exception ex) {
                    // The permission page is opened only when write permission is actually
                    // missing; other failures are ignored. Request code 123456 identifies the
                    // return.
                    if (!Settings.System.canWrite(mainActivity)) {
               Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                     mainActivity.startActivityForResult(intent, 123456);
                    }
                }
                break;
            default:
                // An empty song list makes the button do nothing.
                if (mainActivity.songList.size() != 0) {
                    mediaPlayer =  mainActivity.mediaPlayer;
                    // With no player yet, playback starts from the first song, and the label is
                    // selected while music plays.
                    if (mediaPlayer == null) {
						
                      MusicTrack track = mainActivity.songList.get(0);
                        mainActivity.mediaTrack = track;
                        icon.setBackgroundResource(R.drawable.pause);
                         MainActivity mainActivity2 = mainActivity;
                        mainActivity2.playlistText.setSelected(true);
                        mainActivity2.playTrack();
                      
                    } else if (mediaPlayer.isPlaying()) {
                          icon.setBackgroundResource(R.drawable.icon_play);
                        mainActivity.playlistText.setSelected(false);
                         // Pause comes first so getCurrentPosition reports where playback stopped.
                         // That position in milliseconds is kept in pausedPosition for the resume
                         // below.
                         mainActivity.mediaPlayer.pause();
                         mainActivity.pausedPosition = mainActivity.mediaPlayer.getCurrentPosition();
                       
                    } else {
                         // Resumes from the millisecond position saved when pausing, not from the
                         // start.
                         mainActivity.mediaPlayer.seekTo(activity.pausedPosition);
                         mainActivity.mediaPlayer.start();
                        icon.setBackgroundResource(R.drawable.pause);
                        mainActivity.playlistText.setSelected(true);
                        break;
                    }
                  
                }
            break;
        }
    }
}
