package com.pririra.diagnosis;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The test device: CQDiagnosis on a phone with a line number, a SIM operator and Play services,
 * whose API base URL points at a stand-in server on this machine.
 */
public class CQDTestApplication extends CQDiagnosis {

    public static final String LINE_NUMBER = "+821012345678";

    static {
        if (System.getProperty("cqd.base.url") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("cqd.base.url", "http://127.0.0.1:" + socket.getLocalPort() + "/selfcheck/api/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onCreate() {
        TelephonyManager telephonyManager = getSystemService(TelephonyManager.class);
        shadowOf(telephonyManager).setLine1Number(LINE_NUMBER);
        shadowOf(telephonyManager).setSimOperator("45006");
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(getPackageManager()).installPackage(playServices);

        // A new process starts with these unset; Robolectric keeps the app's and the support library's
        // statics between tests.
        CQDCommon.pushToken = null;
        CQDCommon.userLevel = 0;
        CQDCommon.mnc = null;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);

        super.onCreate();
    }
}
