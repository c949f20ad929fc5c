package app.compat;

import app.controlcenter.BaseActivity;

/**
 * The base of the app's screens: the empty BaseActivity, under the name the screens use.
 */
public abstract class ActivityHolder extends BaseActivity {
}
