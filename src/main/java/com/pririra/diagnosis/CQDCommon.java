package com.pririra.diagnosis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.pririra.diagnosis.util.CQDLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * CQD 앱 전체에서 사용할 수 있는 변수들을 정의해놓은 클래스
 * 
 */
public class CQDCommon {

    private final static String TAG = "CQD Common";

    /** 사용자 등급 - 고객  */
    public final static int USERLEVEL_NORMAL = 0;
    /** 사용자 등급 - 인터넷 전용 특권 고객  */
    public final static int USERLEVEL_PRIVILEGE = 1;
    /** 사용자 등급 - 직원  */
    public final static int USERLEVEL_EMPLOYEE = 2;
    /** 사용자 등급 - 개발자  */
    public final static int USERLEVEL_DEVELOPER = 3;

    /** 실행 컨텍스트  */
    public static Context applicationContext = null;

    /** app 버전  */
    public static String version = null;

    /** 사용자 MDN  */
    public static String mdn = null;

    /** 사용자 MNC - KT, SKT, LG  */
    public static String mnc = null;

    /** 사용자 등급  */
    public static int userLevel = 0;

    /**
     * push hash token  
     * <br>    값이 "" 이면 push 메시지를 수신할 수 없음
     */
    public static String pushToken = null;

    //////////////////////////////////////////////////////////////
    // version
    //////////////////////////////////////////////////////////////

    /**
     * 앱이 생성되었을 때 초기화 메소드
     * @param context
     */
    public static void initialize(Context context) {
        // Held statically as the application context so no activity is kept alive by it.
        CQDLog.i(TAG, "initialize");
        applicationContext = context.getApplicationContext();

        // app version
        try {
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            // If the lookup fails, version stays null.
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CQDLog.printStackTrace(e);
        }

        //////////////////////////////////////////////////////////////
        // MDN
        //////////////////////////////////////////////////////////////

        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        // device 전화번호
        String telephonyMDN = telephonyManager.getLine1Number();
        CQDLog.d(TAG, "telephonyManager.getLine1Number() = " + telephonyMDN);

        // +82 로 시작하면 0 으로 바꿈
        if (telephonyMDN != null) {
            // Rewrites a +82 number to the leading 0 form, e.g. "+821012345678" becomes
            // "01012345678".
            if (telephonyMDN.startsWith("+82")) {
                telephonyMDN = telephonyMDN.replace("+82", "0");
            }
        }

        // Stays null when the device reports no line number; getUserInfo passes it on unchanged.
        mdn = telephonyMDN;

        CQDLog.d(TAG, "mdn = " + mdn);

        //////////////////////////////////////////////////////////////
        // MNC
        //////////////////////////////////////////////////////////////

        // MNC(KI, SK, LG)
        String telephonyMNC = telephonyManager.getSimOperator();
        CQDLog.d(TAG, "telephonyManager.getSimOperator() = " + telephonyMNC);

        // The operator string must have at least 5 characters; characters 3 and 4 are taken, e.g.
        // "45006" gives "06", so mnc becomes "L".
        if (telephonyMNC != null && telephonyMNC.length() >= 5) {
            telephonyMNC = telephonyMNC.substring(3, 5);

            // Any other code leaves mnc at its earlier value, which is null on first run.
            if (telephonyMNC.equals("05")) {
                mnc = "S";
            } else if (telephonyMNC.equals("06")) {
                mnc = "L";
            } else if (telephonyMNC.equals("08")) {
                mnc = "K";
            }
        }

        CQDLog.d(TAG, "mnc = " + mnc);

        // Without Play Services nothing is registered and pushToken stays null.
        if (checkPlayServices()) {
            String registrationID = getRegistrationID(applicationContext);
            CQDLog.d(TAG, "registrationID = " + registrationID);

            // Empty means nothing is stored yet or the app version changed. Registration then runs
            // in the background, so pushToken is still null when initialize returns.
            if (registrationID.isEmpty()) {
                registerInBackground();
            } else {
                pushToken = registrationID;
            }
        }

    }

    /**
     * finish application
     */
    public static void finishApplication() {
        // Only logs; nothing is released here.
        CQDLog.i(TAG, "finishApplication");
    }


    //////////////////////////////////////////////////////////////
    // push
    //////////////////////////////////////////////////////////////

    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static final String KEY_GCM_REGISTRATION_ID = "GCM_REGISTRATION_ID";
    private static final String KEY_GCM_APP_VERSION = "GCM_APP_VERSION";

    /**
     * Check the device to make sure it has the Google Play Services APK.
     */
    public static boolean checkPlayServices() {
        CQDLog.i(TAG, "checkPlayServices");

        boolean bResult = true;

        // Uses applicationContext, so initialize must have set it before this runs.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(applicationContext);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                CQDLog.d(TAG, "GCM is not supported, but can be recovered by user");
            } else {
                CQDLog.d(TAG, "GCM is not supported");
            }
            bResult = false;
        }

        return bResult;
    }

    /**
     * Gets the current registration id for application on GCM service.
     * <p>
     * If result is empty, the registration has failed.
     *
     * @return registration id, or empty string if the registration is not complete.
     */
    public static String getRegistrationID(Context context) {
        CQDLog.i(TAG, "getRegistrationID");

        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationID = prefs.getString(KEY_GCM_REGISTRATION_ID, "");
        if (registrationID.isEmpty()) {
            CQDLog.d(TAG, "registration not found");
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(KEY_GCM_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // MIN_VALUE marks "never stored", so a successful version lookup on a first run always
        // counts as a change.
        if (registeredVersion != currentVersion) {
            CQDLog.d(TAG, "app version changed");
            registrationID = "";
        }

        return registrationID;
    }

    public static SharedPreferences getGCMPreferences(Context context) {
        CQDLog.i(TAG, "getGCMPreferences");

        // Reads through applicationContext, not the argument, so initialize must run first. The
        // file is named after the CQDiagnosis class, so renaming that class loses the stored
        // registration.
        return applicationContext.getSharedPreferences(CQDiagnosis.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    public static int getAppVersion(Context context) {
        CQDLog.i(TAG, "getAppVersion");

        int result = Integer.MIN_VALUE;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            CQDLog.d(TAG, "could not get package name");
            CQDLog.printStackTrace(e);
        }

        return result;
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's shared preferences.
     */
    public static void registerInBackground() {
        CQDLog.i(TAG, "registerInBackground");

        // register blocks on the network, so it runs off the main thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                CQDLog.i(TAG, "doInBackground");

                try {
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(applicationContext);
                    String registrationId = gcm.register(GCM_SENDER_ID);
                    CQDLog.d(TAG, "device registered, registrationID = " + registrationId);

                    // pushToken is written from the background thread.
                    pushToken = registrationId;
                    storeRegistrationID(applicationContext, registrationId);
                } catch (IOException ex) {
                    // On failure nothing is stored, so the next initialize finds no ID and tries
                    // again.
                    CQDLog.printStackTrace(ex);
                }

                return null;
            }

        }.execute(null, null, null);

    }

    /**
     * Stores the registration ID and the app versionCode in the application's {@code SharedPreferences}.
     */
    public static void storeRegistrationID(Context context, String regID) {
        CQDLog.i(TAG, "storeRegistrationID");

        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        CQDLog.d(TAG, "saving registrationID on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_GCM_REGISTRATION_ID, regID);
        editor.putInt(KEY_GCM_APP_VERSION, appVersion);
        // commit writes synchronously, which is acceptable on this background thread.
        editor.commit();
    }
}
