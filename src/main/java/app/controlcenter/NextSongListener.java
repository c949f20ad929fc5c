package app.controlcenter;

import android.media.MediaPlayer;

import com.evdano.emojibattery.MainActivity;

public final class NextSongListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;

    public NextSongListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Moves to the next entry of songList when a track ends, wrapping from the last entry to
     * index 0 (with 3 items, index 2 goes to 0). If the current track is not in the list, or the
     * list is empty, nothing more plays.
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.songList.indexOf(mainActivity.mediaTrack) != -1) {
            int indexOf = mainActivity.songList.indexOf(mainActivity.mediaTrack) + 1;
            if (indexOf > mainActivity.songList.size() - 1) {
                indexOf = 0;
            }
            mainActivity.mediaTrack = mainActivity.songList.get(indexOf);
            mainActivity.playTrack();
        }
    }
}
