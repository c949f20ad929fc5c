/*
 * Represents one control-center tile and runs its action. The value of actionType picks the
 * behaviour: 1 opens a still-image camera, 2 the alarm setter, 3 the first launchable
 * calculator-like app, 4 toggles the torch, and 5 launches packageName. runAction and updateTile
 * share these branches, but updateTile also recolours the torch tile and has no calculator branch.
 * Launching branches first call hideWithAnimation, which shrinks the floating panel through
 * FloatServiceCenterControl's static views.
 */
package app.controlcenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;
import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;
import config.AppConfig;
import settings.SettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class ControlCenterItem {
    public final Context context;
    /**
     * Only 1 to 5 mean anything; with any other value runAction and updateTile do nothing and
     * getIconRes returns -1.
     */
    public final int actionType;
    /**
     * Read only by type 5.
     */
    public final String packageName;

    public final void hideWithAnimation() {
        View view = FloatServiceCenterControl.backgroundLayout;
        // The preview screen (MainActivity) runs its tiles without the overlay: nothing to hide.
        if (view == null) return;
        Context context2 = this.context;
        Animation shrinkAnimation = AnimationUtils.loadAnimation(context2, R.anim.alpha_animation_tosmall_control_center);
        view.startAnimation(shrinkAnimation);
        // The listener is attached right after startAnimation and is still called, because the
        // view begins the animation on its next draw pass.
        shrinkAnimation.setAnimationListener(new FloatAnimationListener(3, this));
        SettingsHelper.showView(context2, FloatServiceCenterControl.swipeTouchCard);
    }

    public final void runAction() {
        Context context2 = this.context;
        int i = this.actionType;
        if (i == 3) {
            try {
                // The panel hides before the lookup, so it closes even when no calculator is found
                // or launching fails.
                hideWithAnimation();
                ArrayList arrayList = new ArrayList();
                PackageManager packageManager = context2.getPackageManager();
                // The first installed package whose lowercased name contains "calcul" and that has
                // a launcher activity is used, in the order the package manager returns them.
                for (PackageInfo resolveInfo : packageManager.getInstalledPackages(0)) {
                    if (resolveInfo.packageName.toLowerCase().contains("calcul") && packageManager.getLaunchIntentForPackage(resolveInfo.packageName) != null) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("appName", resolveInfo.applicationInfo.loadLabel(packageManager));
                        hashMap.put("packageName", resolveInfo.packageName);
                        arrayList.add(hashMap);
                    }
                }
                // With no match nothing is launched; only index 0 of the list is ever read.
                if (arrayList.size() >= 1) {
                    Intent intent = packageManager.getLaunchIntentForPackage((String) ((HashMap) arrayList.get(0)).get("packageName"));
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, the same value used in every
                    // launch here, which is needed when the context starting the activity is not
                    // an activity.
                    intent.addFlags(268435456);
                    context2.startActivity(intent);
                }
            } catch (Exception unused) {
            }
        } else if (i == 5) {
            try {
                hideWithAnimation();
                // A null intent means the package is not installed or has no launcher activity;
                // the tile then only hides the panel.
                Intent launchIntentForPackage = context2.getPackageManager().getLaunchIntentForPackage(this.packageName);
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                    launchIntentForPackage.addFlags(268435456);
                    context2.startActivity(launchIntentForPackage);
                }
            } catch (Exception unused2) {
            }
        } else if (i == 4) {
            try {
                // Unlike the launching branches, the torch branch leaves the panel open.
                if (AppConfig.flashOn) {
                    try {
                        CameraManager cameraManager = (CameraManager) context2.getSystemService("camera");
                        AppConfig.cameraManager = cameraManager;
                        if (cameraManager != null) {
                            // Only the first camera id is used; an empty id list throws
                            // ArrayIndexOutOfBoundsException, a RuntimeException caught just
                            // below.
                            String cameraId = cameraManager.getCameraIdList()[0];
                            AppConfig.cameraManager.setTorchMode(cameraId, false);
                        }
                    } catch (RuntimeException | CameraAccessException unused3) {
                    }
                    // flashOn is cleared even when switching the torch off failed, so the next tap
                    // tries to turn it on.
                    AppConfig.flashOn = false;
                } else {
                    AppConfig.turnOnFlash(context2);
                }
            } catch (Exception unused4) {
            }
        } else if (i == 2) {
            try {
                hideWithAnimation();
                Intent intent2 = new Intent("android.intent.action.SET_ALARM");
                intent2.addFlags(268435456);
                context2.startActivity(intent2);
            } catch (Exception unused5) {
            }
        } else if (i == 1) {
            // Here hideWithAnimation sits outside the try, so an exception from it reaches the
            // caller, unlike in the other branches.
            hideWithAnimation();
            try {
                Intent intent3 = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                // resolveActivity returns null when no installed app handles the still-image
                // action, and then nothing starts.
                if (intent3.resolveActivity(context2.getPackageManager()) != null) {
                    intent3.addFlags(268435456);
                    context2.startActivity(intent3);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Behaves like runAction for types 1, 2, 4 and 5, but the torch branch also paints the tile.
     * Off gives the plain flash icon on translucent black. On gives the flash_light_on icon on the
     * user's flash colour. Type 3 does nothing here. TileClickListener calls this only for type 4.
     */
    public final void updateTile(CardView cardView, ImageView imageView) {
        String str;
        Context context2 = this.context;
        int i = this.actionType;
        if (i == 5) {
            try {
                hideWithAnimation();
                Intent launchIntentForPackage = context2.getPackageManager().getLaunchIntentForPackage(this.packageName);
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                    launchIntentForPackage.addFlags(268435456);
                    context2.startActivity(launchIntentForPackage);
                }
            } catch (Exception unused) {
            }
        } else if (i == 4) {
            try {
                if (AppConfig.flashOn) {
                    try {
                        CameraManager cameraManager = (CameraManager) context2.getSystemService("camera");
                        AppConfig.cameraManager = cameraManager;
                        if (cameraManager != null) {
                            String cameraId = cameraManager.getCameraIdList()[0];
                            AppConfig.cameraManager.setTorchMode(cameraId, false);
                        }
                    } catch (RuntimeException | CameraAccessException unused2) {
                    }
                    AppConfig.flashOn = false;
                    imageView.setBackgroundResource(R.drawable.icenter_flash_light);
                    str = "#66000000";
                } else {
                    AppConfig.turnOnFlash(context2);
                    imageView.setBackgroundResource(R.drawable.icenter_flash_light_on);
                    // If getFlashColor returns a string Color.parseColor rejects, the exception is
                    // swallowed after the torch and icon have already changed, and the card keeps
                    // its old colour.
                    str = ControlCenterPrefs.getFlashColor(context2);
                }
                cardView.setCardBackgroundColor(Color.parseColor(str));
            } catch (Exception unused3) {
            }
        } else if (i == 2) {
            try {
                hideWithAnimation();
                Intent intent = new Intent("android.intent.action.SET_ALARM");
                intent.addFlags(268435456);
                context2.startActivity(intent);
            } catch (Exception unused4) {
            }
        } else if (i == 1) {
            hideWithAnimation();
            try {
                Intent intent2 = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                if (intent2.resolveActivity(context2.getPackageManager()) != null) {
                    intent2.addFlags(268435456);
                    context2.startActivity(intent2);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Returns the drawable for built-in types 1 to 4. It returns -1 for type 5 (an app tile) and
     * for any unknown type, so -1 marks "no built-in icon" and is not a valid resource id.
     */
    public final int getIconRes() {
        int i = this.actionType;
        if (i == 5) {
            return -1;
        }
        if (i == 1) {
            return R.drawable.icenter_camera;
        }
        if (i == 2) {
            return R.drawable.icenter_clock;
        }
        if (i == 3) {
            return R.drawable.icenter_calculator;
        }
        if (i == 4) {
            return R.drawable.icenter_flash_light;
        }
        return -1;
    }

    public ControlCenterItem(int i, Context context2, String str) {
        this.actionType = i;
        this.packageName = str;
        this.context = context2;
    }
}
