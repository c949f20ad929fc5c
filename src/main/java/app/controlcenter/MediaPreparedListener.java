/*
 * Reacts to a prepared `MediaPlayer`: mode 0 starts playback at once, and any other mode only
 * turns on looping without starting it.
 */
package app.controlcenter;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
     public final Object value;
	 
	 public MediaPreparedListener(int mode, Object value) {
		this.mode = mode;
		this.value = value;
	}
	
	
    public final int mode;

   

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
       switch (mode) {
            case 0:
                mediaPlayer.start();
                
                return;
            default:
                mediaPlayer.setLooping(true);
               
                return;
        }
    }
}
