/*
 * Handles a click on one of seven timeout buttons. The mode fixed at construction picks a value,
 * from 1800 for mode 0 down to 15 for any mode above 5. Every click first resets all seven layouts
 * to the unselected background, then marks the one layout that matches the value, so exactly one
 * stays highlighted afterwards. The value is then passed to ControlCenterPrefs.setTimeOut to be
 * stored and to ToolkitHelpers.setScreenTimeout to be applied, both with the application context.
 */
package app.controlcenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;

public final class TimeoutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 gives 1800, 1 gives 600, 2 gives 300, 3 gives 120, 4 gives
     * 60, 5 gives 30, and any other value, negatives included, gives 15.
     */
    public final int mode;

    /**
     * Each layout is named after the value whose branch selects it. Every branch touches all
     * seven, so none of them may be null.
     */
    public final LinearLayout button15;
    public final LinearLayout button30;
    public final LinearLayout button60;
    public final LinearLayout button120;
    public final LinearLayout button300;
    public final LinearLayout button600;
    public final LinearLayout button1800;

    /**
     * Only its application context is used, both for storing and for applying the value.
     */
    public final Context context;

    /**
     * The layouts must be passed in ascending order of value: the first becomes button15 and the
     * seventh becomes button1800, so swapping two arguments highlights the wrong button. The
     * FloatServiceCenterControl argument is kept only as a Context.
     */
    public TimeoutClickListener(LinearLayout button1, LinearLayout button2, LinearLayout button3, LinearLayout button4,
                                LinearLayout button5, LinearLayout button6, LinearLayout button7, FloatServiceCenterControl context, int mode) {
        this.mode = mode;

        this.button15 = button1;
        this.button30 = button2;
        this.button60 = button3;
        this.button120 = button4;
        this.button300 = button5;
        this.button600 = button6;
        this.button1800 = button7;

        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // Each case repeats the same three steps. The reset must come before the single select
        // call, because the reverse order would overwrite the chosen button with the unselected
        // background too.
        switch (mode) {
            case 0:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);

                // Mode 0 highlights the last layout, which matches the largest value, 1800.
                button1800.setBackgroundResource(R.drawable.home_button_select);

                // Both calls receive the same literal, so the stored and applied values stay in
                // step only as long as each branch repeats its number twice.
                ControlCenterPrefs.setTimeOut(context.getApplicationContext(), 1800);
                ToolkitHelpers.setScreenTimeout(context.getApplicationContext(), 1800);

                break;
            case 1:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);

                // Mode 1 selects 600, the second-largest value.
                button600.setBackgroundResource(R.drawable.home_button_select);

                ControlCenterPrefs.setTimeOut(context.getApplicationContext(), 600);
                ToolkitHelpers.setScreenTimeout(context.getApplicationContext(), 600);
                break;
            case 2:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);

                // Mode 2 selects 300.
                button300.setBackgroundResource(R.drawable.home_button_select);

                ControlCenterPrefs.setTimeOut(context.getApplicationContext(), 300);
                ToolkitHelpers.setScreenTimeout(context.getApplicationContext(), 300);
                break;
            case 3:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);

                // Mode 3 selects 120.
                button120.setBackgroundResource(R.drawable.home_button_select);

                ControlCenterPrefs.setTimeOut(context.getApplicationContext(), 120);
                ToolkitHelpers.setScreenTimeout(context.getApplicationContext(), 120);
                break;
            case 4:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);

                // Mode 4 selects 60.
                button60.setBackgroundResource(R.drawable.home_button_select);

                ControlCenterPrefs.setTimeOut(context.getApplicationContext(), 60);
                ToolkitHelpers.setScreenTimeout(context.getApplicationContext(), 60);
                break;
            case 5:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);

                // Mode 5 selects 30, the smallest value reached by an explicit case.
                button30.setBackgroundResource(R.drawable.home_button_select);

                ControlCenterPrefs.setTimeOut(context.getApplicationContext(), 30);
                ToolkitHelpers.setScreenTimeout(context.getApplicationContext(), 30);
                break;
            // This branch is reached for mode 6 and for every value outside 0 to 5, so an
            // unexpected mode silently selects the smallest value, 15.
            default:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);

                button15.setBackgroundResource(R.drawable.home_button_select);

                // As in the other branches, the value is stored first and applied second, with the
                // same number passed to both calls.
                ControlCenterPrefs.setTimeOut(context.getApplicationContext(), 15);
                ToolkitHelpers.setScreenTimeout(context.getApplicationContext(), 15);
                break;
        }
    }
}
