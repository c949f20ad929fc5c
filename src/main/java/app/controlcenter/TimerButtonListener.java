/*
 * Click handler for seven screen-timeout option buttons. Each button gets its own listener whose
 * index picks a value: 0 to 1800, 1 to 600, 2 to 300, 3 to 120, 4 to 60, 5 to 30, and any other
 * index to 15. A click first resets all seven buttons to the unselected background and then
 * highlights the chosen one, so exactly one stays highlighted. The same number is saved through
 * `ControlCenterPrefs` and applied through `ToolkitHelpers.setScreenTimeout`.
 */
package app.controlcenter;

import android.view.View;
import android.widget.LinearLayout;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import com.evdano.emojibattery.MainActivity;
import com.evdano.emojibattery.R;

public final class TimerButtonListener implements View.OnClickListener {
    /**
     * Each field holds the option row whose suffix is the number that clicking it stores.
     */
    public final LinearLayout timerButton120;
    public final LinearLayout timerButton1800;
    public final LinearLayout timerButton15;
    public final LinearLayout timerButton300;
    public final LinearLayout timerButton30;
    public final LinearLayout timerButton600;
    public final LinearLayout timerButton60;
    public final MainActivity activity;

    /**
     * The buttons are passed in ascending order, 15 to 1800, but `index` counts the other way:
     * index 0 selects 1800 and index 5 selects 30.
     */
    public TimerButtonListener(MainActivity activity,  LinearLayout timerButton15,
      LinearLayout timerButton30,
      LinearLayout timerButton60,
      LinearLayout timerButton120,
      LinearLayout timerButton300,
      LinearLayout timerButton600,
      LinearLayout timerButton1800,
      int index) {

      mode = index;
      this.activity = activity;
      this.timerButton15 = timerButton15;
      this.timerButton60 = timerButton60;
      this.timerButton30 = timerButton30;
      this.timerButton120 = timerButton120;
      this.timerButton300 = timerButton300;
      this.timerButton600 = timerButton600;
      this.timerButton1800 = timerButton1800;
    }



    /**
     * Selection index, fixed for the listener's lifetime and chosen per button when the listeners
     * are created.
     */
    public final int mode;


    @Override
    public final void onClick(View view) {
      View select15;
        int mode = this.mode;
        View touchedView;
       View select1800 ;
       View select600 ;
       View select300 ;
       View select120 ;
       View select60 ;
       View select30;
       // These locals and the `select` locals in the later cases refer to the same objects as the
       // fields, so each case resets the same seven views.
       LinearLayout button1800 = timerButton1800;
         LinearLayout button600 = timerButton600;
       MainActivity  activity = this.activity;
       LinearLayout button300 = timerButton300;
         LinearLayout button120 = timerButton120;
        LinearLayout button60 = timerButton60;
        LinearLayout button30 = timerButton30;
        LinearLayout button15 = timerButton15;
        switch (mode) {
            case 0:
                // All buttons are reset before the chosen one is highlighted; in the reverse
                // order, the reset would wipe out the new highlight.
                timerButton15.setBackgroundResource(R.drawable.home_button_top);
                timerButton30.setBackgroundResource(R.drawable.home_button_top);
                timerButton60.setBackgroundResource(R.drawable.home_button_top);
                timerButton120.setBackgroundResource(R.drawable.home_button_top);
                timerButton300.setBackgroundResource(R.drawable.home_button_top);
                timerButton600.setBackgroundResource(R.drawable.home_button_top);
                timerButton1800.setBackgroundResource(R.drawable.home_button_top);
               // Index 0 highlights the 1800 button.
               touchedView = timerButton1800;
                touchedView.setBackgroundResource(R.drawable.home_button_select);
                // The choice is saved first and then applied to the system timeout, using the same
                // number in both calls.
                ControlCenterPrefs.setTimeOut(activity, 1800);
                ToolkitHelpers.setScreenTimeout(activity, 1800);
                break;
            case 1:
               button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                // Index 1 highlights the 600 button and stores 600.
                touchedView = timerButton600;
                touchedView.setBackgroundResource(R.drawable.home_button_select);
                ControlCenterPrefs.setTimeOut(activity, 600);
                ToolkitHelpers.setScreenTimeout(activity, 600);
                break;
            case 2:
               button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                 // Index 2 highlights the 300 button and stores 300.
                 touchedView = timerButton300;
                touchedView.setBackgroundResource(R.drawable.home_button_select);
                ControlCenterPrefs.setTimeOut(activity, 300);
                ToolkitHelpers.setScreenTimeout(activity, 300);
                break;
            case 3:
                select15 = timerButton15;
                select30 = timerButton30;
                select60 = timerButton60;
                select120 = timerButton120;
                select300 = timerButton300;
                select600 = timerButton600;
                select1800 = timerButton1800;
                select15.setBackgroundResource(R.drawable.home_button_top);
                select30.setBackgroundResource(R.drawable.home_button_top);
                select60.setBackgroundResource(R.drawable.home_button_top);
                select120.setBackgroundResource(R.drawable.home_button_top);
                select300.setBackgroundResource(R.drawable.home_button_top);
                select600.setBackgroundResource(R.drawable.home_button_top);
                select1800.setBackgroundResource(R.drawable.home_button_top);
               // Index 3 highlights the 120 button and stores 120.
               touchedView = timerButton120;
                touchedView.setBackgroundResource(R.drawable.home_button_select);
                ControlCenterPrefs.setTimeOut(activity, 120);
                ToolkitHelpers.setScreenTimeout(activity, 120);
                break;
            case 4:
                 select15 = timerButton15;
                 select30 = timerButton30;
                 select60 = timerButton60;
                 select120 = timerButton120;
                 select300 = timerButton300;
                 select600 = timerButton600;
                select1800 = timerButton1800;
                select15.setBackgroundResource(R.drawable.home_button_top);
                select30.setBackgroundResource(R.drawable.home_button_top);
                select60.setBackgroundResource(R.drawable.home_button_top);
                select120.setBackgroundResource(R.drawable.home_button_top);
                select300.setBackgroundResource(R.drawable.home_button_top);
                select600.setBackgroundResource(R.drawable.home_button_top);
                select1800.setBackgroundResource(R.drawable.home_button_top);
                // Index 4 highlights the 60 button and stores 60.
                touchedView = timerButton60;
                touchedView.setBackgroundResource(R.drawable.home_button_select);
                ControlCenterPrefs.setTimeOut(activity, 60);
                ToolkitHelpers.setScreenTimeout(activity, 60);
                break;
            case 5:
                 select15 = timerButton15;
                 select30 = timerButton30;
                 select60 = timerButton60;
                 select120 = timerButton120;
                 select300 = timerButton300;
                 select600 = timerButton600;
                select1800 = timerButton1800;
                select15.setBackgroundResource(R.drawable.home_button_top);
                select30.setBackgroundResource(R.drawable.home_button_top);
                select60.setBackgroundResource(R.drawable.home_button_top);
                select120.setBackgroundResource(R.drawable.home_button_top);
                select300.setBackgroundResource(R.drawable.home_button_top);
                select600.setBackgroundResource(R.drawable.home_button_top);
                select1800.setBackgroundResource(R.drawable.home_button_top);
                // Index 5 highlights the 30 button and stores 30.
                touchedView = timerButton30;
                touchedView.setBackgroundResource(R.drawable.home_button_select);
                ControlCenterPrefs.setTimeOut(activity, 30);
                ToolkitHelpers.setScreenTimeout(activity, 30);
                break;
            // Any index outside 0 to 5, including negatives, falls here and picks the 15 button.
            default:
                select15 = timerButton15;
                select30 = timerButton30;
                select60 = timerButton60;
                select120 = timerButton120;
                select300 = timerButton300;
                select600 = timerButton600;
                select1800 = timerButton1800;
                select15.setBackgroundResource(R.drawable.home_button_top);
                select30.setBackgroundResource(R.drawable.home_button_top);
                select60.setBackgroundResource(R.drawable.home_button_top);
                select120.setBackgroundResource(R.drawable.home_button_top);
                select300.setBackgroundResource(R.drawable.home_button_top);
                select600.setBackgroundResource(R.drawable.home_button_top);
                select1800.setBackgroundResource(R.drawable.home_button_top);
                touchedView = timerButton15;
                touchedView.setBackgroundResource(R.drawable.home_button_select);
                ControlCenterPrefs.setTimeOut(activity, 15);
                // Same save-then-apply order as the other cases, so the stored preference and the
                // system setting hold the same value.
                ToolkitHelpers.setScreenTimeout(activity, 15);
                break;
        }
    }
}
