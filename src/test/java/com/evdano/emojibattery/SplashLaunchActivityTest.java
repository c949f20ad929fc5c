/*
 * Tests the splash screen and the app-open ad logic in MyApplication. The first test checks that
 * the start button opens LauncherAppActivity and that the privacy link opens the policy page with
 * a view intent. The second checks that the application tracks the shown activity and that moving
 * to the foreground starts one ad load, which leaves no ad held or showing and does not close the
 * splash screen.
 */
package com.evdano.emojibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen, and the ads at app start (the ad stand-ins load nothing, the screen goes on). */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchActivityTest {

    @Test
    public void startOpensThePermissionGateAndPrivacyOpensThePolicy() {
        SplashLaunchActivity activity = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        // Before Start is tapped the start controls show and the loading area is hidden but still
        // takes its space.
        assertEquals(View.VISIBLE, activity.startLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.loadingLayout.getVisibility());

        activity.findViewById(R.id.start).performClick();
        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherAppActivity.class.getName(), gate.getComponent().getClassName());

        activity.findViewById(R.id.privacy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getData().toString().endsWith("/policy/policy.html"));
    }

    @Test
    public void appStartRequestsAnAppOpenAdAndShowsNone() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SplashLaunchActivity activity = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        // The application keeps a reference to the screen now shown; the app-open ad would be
        // shown on that activity.
        assertSame(activity, app.currentActivity);
        // Called directly to act as the app coming to the foreground, which is what starts the ad
        // request.
        app.onMoveToForeground();
        // One request is under way; the stand-in answers nothing, so no ad is held or showing.
        assertTrue(app.appOpenAdManager.loading);
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.isShowingAd);
        assertFalse(activity.isFinishing());
    }
}
