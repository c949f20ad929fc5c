package app.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import androidx.appcompat.widget.c_2;

import settings.SettingsHelper;

/**
 * Records whether the panel is open once an animation ends. Action 0 marks it closed and any other
 * code marks it open. host.j must be a Context, or the cast throws.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final int action;
    public final c_2 host;

    public AnimatorEndListener(final c_2 host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (action) {
            case 0: {
                super.onAnimationEnd(animation);
                SettingsHelper.setPanelOpen((Context) host.j, false);
            }
            break;
            default: {
                super.onAnimationEnd(animation);
                SettingsHelper.setPanelOpen((Context) host.j, true);
            }
        }
    }
}
