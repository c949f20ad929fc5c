/*
 * Mirrors the phone's signal level onto two icons whenever the platform reports new signal
 * strengths. The level from SignalStrength.getLevel() picks a matching pair of drawables, one set
 * on this instance's songStatusIcon and one on the static FloatServiceCenterControl.signalIcon, so
 * the two icons always change together. Levels 0 to 3 get level-specific drawables, while 4 and
 * any other value fall back to the plain song and signal drawables.
 */
package app.controlcenter;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;

public final class SignalStrengthListener extends PhoneStateListener {

    public final FloatServiceCenterControl control;

    public SignalStrengthListener(FloatServiceCenterControl control) {
        super();
        this.control = control;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // The parent callback runs first, and a null argument then leaves both icons unchanged.
        super.onSignalStrengthsChanged(signalStrength);
        if (signalStrength != null) {
            int signalStrengthValue = signalStrength.getLevel();
            final FloatServiceCenterControl control = this.control;
            // Level 4 shares the fallback with out-of-range values: a level of -1 would also show
            // the plain drawables.
            if (signalStrengthValue != 4) {
                if (signalStrengthValue == 3) {
                    control.songStatusIcon.setImageResource(R.drawable.song_level_3);
                    FloatServiceCenterControl.signalIcon.setImageResource(R.drawable.signal_level_3);
                } else if (signalStrengthValue == 2) {
                    control.songStatusIcon.setImageResource(R.drawable.song_level_2);
                    FloatServiceCenterControl.signalIcon.setImageResource(R.drawable.signal_level_2);
                } else if (signalStrengthValue == 1) {
                    control.songStatusIcon.setImageResource(R.drawable.song_level_1);
                    FloatServiceCenterControl.signalIcon.setImageResource(R.drawable.signal_level_1);
                } else if (signalStrengthValue == 0) {
                    control.songStatusIcon.setImageResource(R.drawable.song_level_0);
                    FloatServiceCenterControl.signalIcon.setImageResource(R.drawable.signal_level_0);
                } else {
                    control.songStatusIcon.setImageResource(R.drawable.song);
                    FloatServiceCenterControl.signalIcon.setImageResource(R.drawable.signal);
                }
            } else {
                control.songStatusIcon.setImageResource(R.drawable.song);
                FloatServiceCenterControl.signalIcon.setImageResource(R.drawable.signal);
            }
        }
    }
}
