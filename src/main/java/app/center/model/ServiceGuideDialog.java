/*
 * Shows a non-cancelable guide dialog with a fixed explanatory message and a bundled video playing
 * in a square VideoView. It passes cancel and ok taps to the caller's listeners and then
 * dismisses. onCreate builds the view, sets the text, and adds and starts the video. onClick then
 * forwards the tap the same way ActionDialog does.
 */
package app.center.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdano.emojibattery.LauncherAppActivity;
import com.evdano.emojibattery.R;

import app.compat.ActivityHolder;
import app.controlcenter.MediaPreparedListener;

public final class ServiceGuideDialog extends AlertDialog implements View.OnClickListener {
    public final Context context;
    /**
     * Not final because it is created in onCreate rather than in the constructor, so it is null
     * until the dialog has been created.
     */
    public VideoView videoView;
    public final DialogInterface.OnClickListener okListener;
    public final DialogInterface.OnClickListener cancelListener;

    /**
     * ActivityHolder is passed to super as the dialog's Context. The cancel listener comes before
     * the ok listener.
     */
    public ServiceGuideDialog(ActivityHolder context,
                              DialogInterface.OnClickListener cancelListener,
                              DialogInterface.OnClickListener okListener) {
        super(context);
        this.context = context;
        this.cancelListener = cancelListener;
        this.okListener = okListener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain dialog_cancel_button, dialog_ok_button, layoutImage and
        // dialog_message, or a lookup below returns null and throws.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_service_system, null);
        this.setContentView(view);
        Button cancel = view.findViewById(R.id.dialog_cancel_button);
        Button ok = view.findViewById(R.id.dialog_ok_button);
        FrameLayout frame = view.findViewById(R.id.layoutImage);
        // Setting the text in code replaces any message defined in the layout.
        String messageStr = "This app needs to be activated in accessibility service to show control center view on top of mobile screen.\n" +
                "\n" +
                "1- This application do not collect or share any user data.\n" +
                "\n" +
                "2- This application do not store any sort of user data.";
        ((TextView)view.findViewById(R.id.dialog_message)).setText(messageStr);

        this.videoView = new VideoView(context);
        // Both sides are half of LauncherAppActivity.screenWidth, so a width of 1080 gives a 540
        // by 540 view. The static value must already be set when the dialog is created, because 0
        // would give an empty view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(LauncherAppActivity.screenWidth * 0.5),
                (int)(LauncherAppActivity.screenWidth * 0.5));
        layoutParams.gravity = Gravity.CENTER;
        videoView.setLayoutParams(layoutParams);
        frame.addView(videoView);
        // Guide video bundled as a raw resource
        String path = "android.resource://" + context.getPackageName() + "/2131820544";
        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPreparedListener(1, this));
        // VideoView defers playback until the media is prepared, so calling start right after
        // setting the URI is allowed.
        videoView.start();

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        this.setCancelable(false);
    }

    @Override
    public final void onClick(View view) {
        // Cancel passes BUTTON_NEGATIVE and ok passes BUTTON_POSITIVE. A null listener is skipped,
        // but the dialog is still dismissed.
        if (view.getId() == R.id.dialog_cancel_button) {
            if (this.cancelListener != null) {
                this.cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (view.getId() == R.id.dialog_ok_button) {
            if (this.okListener != null) {
                this.okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else {
            // Other views leave the dialog open.
            return;
        }
        this.dismiss();
    }
}
