/*
 * Shows a non-cancelable custom dialog whose layout depends on mode, and passes taps on its cancel
 * and ok buttons to the listeners given by the caller before dismissing. Mode 0 inflates a plain
 * layout with two buttons. Any other mode inflates a layout with an image frame, and adds an
 * ImageView sized from the screen width to that frame. Both modes handle clicks the same way, and
 * either listener may be null.
 */
package app.center.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdano.emojibattery.R;

public final class ActionDialog extends AlertDialog implements View.OnClickListener {
    public final Context context;
    public final DialogInterface.OnClickListener okListener;
    public final DialogInterface.OnClickListener cancelListener;

    /**
     * 0 selects the plain layout and any other value selects the image layout. onCreate and
     * onClick both read it, so it must not change after construction, which final guarantees.
     */
    public final int mode;

    /**
     * The cancel listener comes before the ok listener, so callers must pass them in that order.
     */
    public ActionDialog(Context context,
                        DialogInterface.OnClickListener cancelListener,
                        DialogInterface.OnClickListener okListener,
                        int mode) {
        super(context);
        this.mode = mode;
        this.context = context;
        this.cancelListener = cancelListener;
        this.okListener = okListener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 0:
                // Each branch calls super.onCreate before setContentView so the AlertDialog window
                // exists before its content is replaced.
                super.onCreate(savedInstanceState);
                View view1 = LayoutInflater.from(this.context).inflate(R.layout.custom_dialog, null);
                this.setContentView(view1);
                // Both ids must exist in custom_dialog, or the view lookup returns null and the
                // next call throws.
                Button cancel = view1.findViewById(R.id.dialog_cancel_button);
                Button ok = view1.findViewById(R.id.dialog_ok_button);
                cancel.setOnClickListener(this);
                ok.setOnClickListener(this);
                // With cancelable set to false, back presses and outside touches cannot close the
                // dialog, so only the two buttons end it.
                this.setCancelable(false);
                break;
            default:
                super.onCreate(savedInstanceState);
                View view2 = LayoutInflater.from(this.context).inflate(R.layout.custom_dialog_modify_system, null);
                this.setContentView(view2);
                Button cancel2 = view2.findViewById(R.id.dialog_cancel_button);
                Button ok2 = view2.findViewById(R.id.dialog_ok_button);
                // layoutImage must be a FrameLayout in custom_dialog_modify_system so that the
                // gravity set below takes effect.
                FrameLayout layoutImage = view2.findViewById(R.id.layoutImage);

                ImageView imageViewGif = new ImageView(context);
                // Width is 70% of the screen width, and height keeps a 600:480 ratio. For example,
                // 1080 gives 756 by 604 (604.8 truncated).
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.7), (int) (((screenWidth * 0.7) * 480) / 600));
                layoutParams.gravity = Gravity.CENTER;
                imageViewGif.setLayoutParams(layoutParams);
                // A background drawable is stretched to the view bounds, so the image fills the
                // computed size whatever its own size is.
                imageViewGif.setBackgroundResource(R.drawable.sytemchange);
                layoutImage.addView(imageViewGif);

                cancel2.setOnClickListener(this);
                ok2.setOnClickListener(this);
                this.setCancelable(false);
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                if (view.getId() == R.id.dialog_cancel_button) {
                    if (this.cancelListener != null) {
                        // The dialog and BUTTON_NEGATIVE are passed so that one listener can also
                        // serve standard AlertDialog buttons and tell the two apart.
                        this.cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                    }
                } else if (view.getId() == R.id.dialog_ok_button) {
                    if (this.okListener != null) {
                        this.okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                    }
                } else {
                    // A click from any other view returns early and leaves the dialog open.
                    return;
                }
                // The dismiss comes after the listener, so the listener still sees the dialog on
                // screen.
                this.dismiss();
                break;
            }
            default:
                if (view.getId() == R.id.dialog_cancel_button) {
                    if (this.cancelListener != null) {
                        this.cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                    }
                } else if (view.getId() == R.id.dialog_ok_button) {
                    if (this.okListener != null) {
                        this.okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                    }
                } else {
                    return;
                }
                this.dismiss();
                break;
        }
    }
}
