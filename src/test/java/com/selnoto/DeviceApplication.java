package com.selnoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.selnoto.main.MyApplicaton;

/**
 * The app as a phone starts it: the device has its id before MyApplicaton.onCreate sends the
 * start-up request with the common headers (Robolectric gives none).
 */
public class DeviceApplication extends MyApplicaton {

    @Override
    public void onCreate() {
        shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("robolectric-device");
        super.onCreate();
    }
}
