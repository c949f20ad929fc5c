/*
 * Handles the launcher screen's menu buttons. Kinds 0 and 1 show an ActionDialog with a pair of
 * DialogClickListeners. Kind 2 builds the service guide dialog, stores it on the activity and
 * shows it. Any other kind opens MenuActivity and finishes the launcher.
 */
package app.controlcenter;

import android.content.Intent;
import android.view.View;

import app.center.model.ActionDialog;
import app.center.model.ServiceGuideDialog;
import com.evdano.emojibattery.LauncherAppActivity;
import com.evdano.emojibattery.MenuActivity;
import com.evdano.emojibattery.R;

public final class LauncherMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final LauncherAppActivity activity;

    public LauncherMenuClickListener(LauncherAppActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.getResources().getDrawable(R.drawable.bg_defalut);
                // With this pair, the first button does nothing and the second requests image
                // permission.
                DialogClickListener dismissListener = new DialogClickListener(activity, 4);
                DialogClickListener permissionListener = new DialogClickListener(activity, 5);
                new ActionDialog(activity, dismissListener, permissionListener, 0).show();
                return;
            case 1:
                activity.getResources().getDrawable(R.drawable.bg_defalut);
                // With this pair, the first button does nothing and the second opens the
                // write-settings screen.
                DialogClickListener cancelListener = new DialogClickListener(activity, 0);
                DialogClickListener writeListener = new DialogClickListener(activity, 1);
                new ActionDialog(activity, cancelListener, writeListener, 1).show();
                return;
            case 2:
                activity.getResources().getDrawable(R.drawable.bg_defalut);
                DialogClickListener noListener = new DialogClickListener(activity, 2);
                DialogClickListener yesListener = new DialogClickListener(activity, 3);
                // The dialog is stored on the activity because DialogClickListener kinds 2 and 3
                // reach it through this field to stop its video.
                activity.serviceGuideDialog = new ServiceGuideDialog(activity, noListener, yesListener);
                activity.serviceGuideDialog.show();
                return;
            default:
                activity.startActivity(new Intent(activity, MenuActivity.class));
                // finish removes the launcher from the back stack, so going back from the menu
                // does not return to it.
                activity.finish();
        }
    }
}
