/*
 * Shows a network type label in the floating control center each time the phone's service state
 * changes. It reads the current type from its TelephonyManager, maps the numeric code to "2G",
 * "3G", "4G" or "Unknown", writes that text to the static networkTypeText view, makes the view
 * visible and hides wifiStatusImage.
 */
package app.controlcenter;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;

import permission.PermissionHelper;
import com.evdano.emojibattery.FloatServiceCenterControl;

public final class NetworkTypeListener extends PhoneStateListener {
    public final ControlCenterReceiver owner;
    public final TelephonyManager telephonyManager;

    public NetworkTypeListener(ControlCenterReceiver owner, TelephonyManager telephonyManager) {
        super();
        this.owner = owner;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        final ControlCenterReceiver owner = this.owner;
        try {
            // Without the READ_PHONE_STATE grant (any result other than 0), the method returns
            // before it touches any view.
            if (PermissionHelper.checkPermission(owner.control.getApplicationContext(), "android.permission.READ_PHONE_STATE") != 0) {
                return;
            }
            final int networkType = telephonyManager.getNetworkType();
            final String nativeNetworkType;
            // Code 13 yields "4G", 1 and 2 yield "2G", 3, 8, 9 and 10 yield "3G", and every other
            // code, for example 0, yields "Unknown".
            if (networkType != 13) {
                switch (networkType) {
                    case 1:
                    case 2:
                        nativeNetworkType = "2G";
                        break;
                    case 3:
                    case 8:
                    case 9:
                    case 10:
                        nativeNetworkType = "3G";
                        break;
                    default:
                        nativeNetworkType = "Unknown";
                        break;
                }
            } else {
                nativeNetworkType = "4G";
            }

            // These views are static fields, so whichever instance is current receives the update.
            FloatServiceCenterControl.networkTypeText.setText(nativeNetworkType);
            FloatServiceCenterControl.networkTypeText.setVisibility(View.VISIBLE);
            FloatServiceCenterControl.wifiStatusImage.setVisibility(View.GONE);
        } catch (IllegalStateException ignored) {
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
