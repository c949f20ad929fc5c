/*
 * Handles the two buttons of the splash screen by action code, starting either the app's next
 * activity or an external page viewer.
 */
package app.controlcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evdano.emojibattery.LauncherAppActivity;
import com.evdano.emojibattery.SplashLaunchActivity;

/**
 * Action 0 opens LauncherAppActivity. Any other code opens the policy page in whichever app handles
 * ACTION_VIEW for that URL.
 */
public final class SplashClickListener implements View.OnClickListener {

    public final int action;
    public final SplashLaunchActivity activity;

    public SplashClickListener(SplashLaunchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The explicit intent names the target class directly, and this listener does not
                // finish the splash activity.
                activity.startActivity(new Intent(activity, LauncherAppActivity.class));
            }
            break;
            default: {
                String url = "http://203.0.113.10/policy/policy.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // If no installed app handles ACTION_VIEW for this URL, startActivity throws
                // ActivityNotFoundException to the click caller.
                activity.startActivity(i);
            }
            break;
        }
    }
}
