package app.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import settings.SettingsHelper;

/**
 * Records whether the panel is open once an animation ends. Action 0 marks it closed and any other
 * code marks it open. host.context must be a Context, or the cast throws.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final int action;
    public final PanelClickListener host;

    public AnimatorEndListener(final PanelClickListener host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (action) {
            case 0: {
                super.onAnimationEnd(animation);
                SettingsHelper.setPanelOpen((Context) host.context, false);
            }
            break;
            default: {
                super.onAnimationEnd(animation);
                SettingsHelper.setPanelOpen((Context) host.context, true);
            }
        }
    }
}
