/*
 * Empty abstract base that adds nothing to the platform Activity.
 */
package app.controlcenter;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
