/*
 * Gathers one-line static wrappers around framework calls that exist only on newer platform
 * levels: job battery and storage constraints, a fixed notification channel, adaptive icons,
 * channel-aware notification builders and descriptor-based typeface builders. Callers must check
 * the running API level first, because loading these classes or methods on older releases fails.
 */
package app.center.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileDescriptor;

public abstract class CompatHelper {
    /**
     * Empty body, like noOp below.
     */
    public static void doNothing() {}

    public static void noOp() {}

    public static void setBatteryNotLow(JobInfo.Builder jobInfo, boolean value) {
        jobInfo.setRequiresBatteryNotLow(value);
    }

    public static void setStorageNotLow(JobInfo.Builder jobInfo, boolean value) {
        jobInfo.setRequiresStorageNotLow(value);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // This uses the same channel id as createAvailabilityChannel, so the two literals must
        // stay equal. It returns null when no channel with that id is registered.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Creating the object does not register it. It must still go through
        // NotificationManager.createNotificationChannel before notifications can use it.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static AdaptiveIconDrawable newAdaptiveIcon(Drawable background, Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }

    public static Notification.Builder newNotificationBuilder(Context context, String chan) {
        // chan should name a registered channel, or notifications built with it are not shown on
        // platforms that enforce channels.
        return new Notification.Builder(context, chan);
    }

    public static Typeface.Builder newTypefaceBuilder(FileDescriptor fd) {
        return new Typeface.Builder(fd);
    }
}
