package config;

import android.content.Context;
import android.hardware.camera2.CameraManager;

/**
 * Torch state shared by the overlay tiles: flashOn is true while the torch was switched on from
 * here, and cameraManager is the last manager used to switch it.
 */
public final class AppConfig {
    public static boolean flashOn;
    public static CameraManager cameraManager;

    // Switches the torch on for the first listed camera and records it. A device without a camera
    // or a refused request leaves flashOn unchanged.
    public static void turnOnFlash(Context context) {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager != null) {
                String cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, true);
                flashOn = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
