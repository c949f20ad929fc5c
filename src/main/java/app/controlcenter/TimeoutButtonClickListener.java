/*
 * Handles a press on one of seven screen-timeout buttons. mode picks both the button to highlight
 * and the timeout value. The click marks that button as selected, then saves the value in
 * ControlCenterPrefs and applies it through ToolkitHelpers. Each instance holds all seven button
 * views, so any single click can reset every one of them and leave exactly one highlighted.
 */
package app.controlcenter;

import android.view.View;
import android.widget.LinearLayout;

import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;

public final class TimeoutButtonClickListener implements View.OnClickListener {
   /**
    * mode maps to a value: 0 gives 1800, 1 gives 600, 2 gives 300, 3 gives 120, 4 gives 60, 5
    * gives 30, and anything else gives 15.
    */
   public final int mode;
   /**
    * control supplies the application context for both the save call and the apply call.
    */
   public final FloatServiceCenterControl control;
   /**
    * Each click rewrites the backgrounds of all seven buttons, so afterwards only the chosen one
    * keeps home_button_select.
    */
   public final LinearLayout fifteenSecondButton;
   public final LinearLayout thirtySecondButton;
   public final LinearLayout oneMinuteButton;
   public final LinearLayout twoMinuteButton;
   public final LinearLayout fiveMinuteButton;
   public final LinearLayout tenMinuteButton;
   public final LinearLayout thirtyMinuteButton;

   /**
    * mode comes last in the parameter list, after control and the seven buttons in ascending order
    * of the timeout their names give.
    */
   public TimeoutButtonClickListener(FloatServiceCenterControl control, LinearLayout fifteenSecondButton, LinearLayout thirtySecondButton, LinearLayout oneMinuteButton, LinearLayout twoMinuteButton, LinearLayout fiveMinuteButton, LinearLayout tenMinuteButton, LinearLayout thirtyMinuteButton, int mode) {
      this.mode = mode;
      this.control = control;
      this.fifteenSecondButton = fifteenSecondButton;
      this.thirtySecondButton = thirtySecondButton;
      this.oneMinuteButton = oneMinuteButton;
      this.twoMinuteButton = twoMinuteButton;
      this.fiveMinuteButton = fiveMinuteButton;
      this.tenMinuteButton = tenMinuteButton;
      this.thirtyMinuteButton = thirtyMinuteButton;
   }

   @Override
   public final void onClick(View view) {
      // Both variables always get the same value. Every case assigns both, as Java's
      // definite-assignment rule requires before the calls below use them.
      int savedTimeout;
      int appliedTimeout;
      // Every case first resets all seven backgrounds to home_button_time_out and only then sets
      // home_button_select on its own button. Reversing that order would erase the highlight.
      switch(this.mode) {
      case 0:
         fifteenSecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtySecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         oneMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         twoMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fiveMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         tenMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtyMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         // For mode 0 the reset also reaches thirtyMinuteButton, which is then immediately
         // selected again.
         thirtyMinuteButton.setBackgroundResource(R.drawable.home_button_select);
         savedTimeout = 1800;
         appliedTimeout = 1800;
         break;
      // Example: mode 1 leaves tenMinuteButton highlighted and passes 600 to both the save call
      // and the apply call.
      case 1:
         fifteenSecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtySecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         oneMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         twoMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fiveMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         tenMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtyMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         tenMinuteButton.setBackgroundResource(R.drawable.home_button_select);
         savedTimeout = 600;
         appliedTimeout = 600;
         break;
      case 2:
         fifteenSecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtySecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         oneMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         twoMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fiveMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         tenMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtyMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fiveMinuteButton.setBackgroundResource(R.drawable.home_button_select);
         savedTimeout = 300;
         appliedTimeout = 300;
         break;
      case 3:
         fifteenSecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtySecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         oneMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         twoMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fiveMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         tenMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtyMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         twoMinuteButton.setBackgroundResource(R.drawable.home_button_select);
         savedTimeout = 120;
         appliedTimeout = 120;
         break;
      case 4:
         fifteenSecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtySecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         oneMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         twoMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fiveMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         tenMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtyMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         oneMinuteButton.setBackgroundResource(R.drawable.home_button_select);
         savedTimeout = 60;
         appliedTimeout = 60;
         break;
      case 5:
         fifteenSecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtySecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         oneMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         twoMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fiveMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         tenMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtyMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtySecondButton.setBackgroundResource(R.drawable.home_button_select);
         savedTimeout = 30;
         appliedTimeout = 30;
         break;
      // Any mode outside 0 to 5, including negative values, falls here and selects
      // fifteenSecondButton with 15.
      default:
         fifteenSecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtySecondButton.setBackgroundResource(R.drawable.home_button_time_out);
         oneMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         twoMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fiveMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         tenMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         thirtyMinuteButton.setBackgroundResource(R.drawable.home_button_time_out);
         fifteenSecondButton.setBackgroundResource(R.drawable.home_button_select);
         savedTimeout = 15;
         appliedTimeout = 15;
      }

      // The value is stored first and applied second. If the save throws, the timeout is never
      // applied.
      ControlCenterPrefs.saveScreenTimeout(control.getApplicationContext(), savedTimeout);
      // No try block surrounds this call, so any exception it throws propagates out of onClick
      // after the highlight and the saved value have already changed.
      ToolkitHelpers.setScreenTimeout(control.getApplicationContext(), appliedTimeout);
   }
}
