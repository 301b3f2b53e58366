/*
 * Checks CQDCommon's start-up under Robolectric. Push registration is stored with the app's
 * version code and reused, and it runs again after a version change. Without Play services there
 * is no token. The line number and SIM operator map to mdn and mnc. Tests clear the static
 * CQDCommon.pushToken before calling initialize again, because it keeps its value between calls.
 */
package com.pririra.diagnosis;

import static com.pririra.diagnosis.CQDTestSupport.await;
import static com.pririra.diagnosis.CQDTestSupport.restartWithLineNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CQDCommonTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The token once the background registration has also stored it. */
    private String registeredToken() {
        // Waits until the field and the stored preference agree, so the background registration
        // has finished storing before the test goes on.
        await(() -> CQDCommon.pushToken != null && CQDCommon.pushToken.equals(gcm().getString("GCM_REGISTRATION_ID", null)));
        return CQDCommon.pushToken;
    }

    private SharedPreferences gcm() {
        return CQDCommon.getGCMPreferences(app);
    }

    @Test
    public void theRegistrationIsStoredWithTheVersionCodeAndReusedOnTheNextStart() {
        String token = registeredToken();
        assertEquals(1, gcm().getInt("GCM_APP_VERSION", 0));

        // With the field cleared, the equality below shows initialize restoring the token from
        // preferences.
        CQDCommon.pushToken = null;
        CQDCommon.initialize(app);
        assertEquals(token, CQDCommon.pushToken);
    }

    @Test
    public void aChangedVersionCodeRegistersAgain() {
        String token = registeredToken();
        // Raising the installed versionCode above the stored 1 makes the stored registration
        // stale.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;

        CQDCommon.pushToken = null;
        CQDCommon.initialize(app);
        assertNotEquals(token, registeredToken());
        assertEquals(2, gcm().getInt("GCM_APP_VERSION", 0));
    }

    @Test
    public void withoutPlayServicesThereIsNoToken() throws Exception {
        registeredToken();
        shadowOf(app.getPackageManager()).deletePackage("com.google.android.gms");

        CQDCommon.pushToken = null;
        CQDCommon.initialize(app);
        // The sleep and idle give any background registration time to finish before the null
        // check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CQDCommon.pushToken);
    }

    @Test
    public void lineNumberAndSimOperatorRules() {
        TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);
        // The operator string is MCC followed by MNC: here 45005 gives "S" and 45008 gives "K".
        shadowOf(telephonyManager).setSimOperator("45005");
        restartWithLineNumber("01011112222");
        assertEquals("01011112222", CQDCommon.mdn);
        assertEquals("S", CQDCommon.mnc);

        shadowOf(telephonyManager).setSimOperator("45008");
        // A null line number leaves mdn null instead of keeping the previous number.
        restartWithLineNumber(null);
        assertNull(CQDCommon.mdn);
        assertEquals("K", CQDCommon.mnc);

        // Both 45001 and the too-short "450" also leave mnc as "K".
        shadowOf(telephonyManager).setSimOperator("45001");
        CQDCommon.initialize(app);
        assertEquals("K", CQDCommon.mnc);
        shadowOf(telephonyManager).setSimOperator("450");
        CQDCommon.initialize(app);
        assertEquals("K", CQDCommon.mnc);
    }
}
