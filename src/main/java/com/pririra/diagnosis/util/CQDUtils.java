/*
 * Shared static helpers for reading JSON, hiding the keyboard, shortening strings, checking
 * launchers and opening apps. isPackageInstalled reads the application context stored by
 * initialize, so initialize must run first. The certified-launcher helpers work on the list held
 * by the CQDiagnosis user info. clearCertifiedLauncher resets every installed flag and
 * checkCertifiedLauncher sets it for matching IDs, so a pass over the user's launcher list clears
 * first and then checks each entry.
 */
package com.pririra.diagnosis.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pririra.diagnosis.CQDiagnosis;
import com.pririra.diagnosis.R;
import com.pririra.diagnosis.api.model.CQDCertifiedLauncherModel;
import com.pririra.diagnosis.api.model.CQDUserInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 여러 화면과 codec 에서 같이 쓰는 도움 메소드 모음
 */
public class CQDUtils {

    private static final String TAG = "CQD Utils";

    /** 이 횟수에 이르면 ACK count 가 비정상 (서버의 reset ACK 는 0 으로 되돌린다)  */
    private static final int ACK_COUNT_LIMIT = 5;

    /** 잘린 문자열 끝에 붙는 표시  */
    private static final String SHRINK_MARK = "…";

    /** application context  */
    private static Context applicationContext = null;

    /**
     * Keeps the application context instead of the one passed in, so an activity passed here is
     * not the object stored.
     */
    public static void initialize(Context context) {
        CQDLog.i(TAG, "initialize");

        applicationContext = context.getApplicationContext();
    }

    //////////////////////////////////////////////////////////////
    // JSON
    //////////////////////////////////////////////////////////////

    /**
     * @return key 의 값, key 가 없거나 null 이면 defaultValue
     */
    public static String getJSONString(JSONObject jsonObject, String key, String defaultValue) {
        // isNull is true both for a missing key and for an explicit JSON null, so both cases
        // return defaultValue. Otherwise optString converts non-string values, e.g. the number 5
        // becomes "5".
        return jsonObject.isNull(key) ? defaultValue : jsonObject.optString(key, defaultValue);
    }

    public static int getJSONInt(JSONObject jsonObject, String key, int defaultValue) {
        // A value optInt cannot read as a number, such as "abc", yields defaultValue.
        return jsonObject.isNull(key) ? defaultValue : jsonObject.optInt(key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        // optJSONArray gives null for a missing key or a non-array value, and either case returns
        // defaultValue.
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        return jsonArray != null ? jsonArray : defaultValue;
    }

    //////////////////////////////////////////////////////////////
    // view
    //////////////////////////////////////////////////////////////

    public static void hideKeyboard(Context context, View view) {
        CQDLog.i(TAG, "hideKeyboard");

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no restriction such as implicit-only, so the keyboard is hidden however it
        // was opened; the view only supplies the window token.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 문자열을 length 글자로 자르고, 잘렸으면 마지막 글자를 표시로 바꾼다. 짧은 문자열은 그대로.
     */
    public static String shrinkString(String string, int length) {
        // Null and strings no longer than length are returned unchanged.
        if (string == null || string.length() <= length) {
            return string;
        }
        // The mark takes one of the length characters, so the result is exactly length long:
        // "abcdef" with length 4 gives "abc…". length must be at least the mark's length, 1, or
        // substring throws.
        return string.substring(0, length - SHRINK_MARK.length()) + SHRINK_MARK;
    }

    //////////////////////////////////////////////////////////////
    // launcher
    //////////////////////////////////////////////////////////////

    public static boolean isPackageInstalled(String packageName) {
        CQDLog.i(TAG, "isPackageInstalled");

        try {
            // Any package known to the package manager counts, not only launchers; an unknown name
            // maps to false.
            applicationContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAckCountValid(int ackCount) {
        // With the limit of 5, counts 0 to 4 give true, and 5 and above give false.
        return ackCount < ACK_COUNT_LIMIT;
    }

    public static int getImageResourceIDForLauncherAckCount(int ackCount) {
        // The same two icons serve both checks: icon_o for a valid or installed entry, icon_x
        // otherwise.
        return isAckCountValid(ackCount) ? R.drawable.icon_o : R.drawable.icon_x;
    }

    public static int getImageResourceIDForLauncherInstall(boolean installed) {
        return installed ? R.drawable.icon_o : R.drawable.icon_x;
    }

    /**
     * @return 사용자의 인증 런처 리스트, 사용자 정보가 없으면 null
     */
    public static ArrayList<CQDCertifiedLauncherModel> getCertifiedLaunchers(CQDiagnosis diagnosis) {
        CQDLog.i(TAG, "getCertifiedLaunchers");

        CQDUserInfoModel userInfoModel = diagnosis.getUserInfoModel();
        return userInfoModel != null ? userInfoModel.getCertifiedLaunchers() : null;
    }

    /**
     * 인증 런처의 installed (사용자 런처 리스트에 있음) 표시를 모두 지운다.
     */
    public static void clearCertifiedLauncher(CQDiagnosis diagnosis) {
        CQDLog.i(TAG, "clearCertifiedLauncher");

        ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers = getCertifiedLaunchers(diagnosis);
        if (certifiedLaunchers != null) {
            for (CQDCertifiedLauncherModel certifiedLauncher : certifiedLaunchers) {
                certifiedLauncher.setInstalled(false);
            }
        }
    }

    /**
     * launcherID 와 같은 인증 런처에 installed 표시를 한다.
     *
     * @return 인증 런처이면 true
     */
    public static boolean checkCertifiedLauncher(CQDiagnosis diagnosis, String launcherID) {
        CQDLog.i(TAG, "checkCertifiedLauncher");

        boolean certified = false;
        ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers = getCertifiedLaunchers(diagnosis);
        if (certifiedLaunchers != null) {
            for (CQDCertifiedLauncherModel certifiedLauncher : certifiedLaunchers) {
                // Each certified entry needs a non-null launcherID, since equals is called on it.
                // The loop continues past a match, so duplicate IDs are all marked.
                if (certifiedLauncher.getLauncherID().equals(launcherID)) {
                    certifiedLauncher.setInstalled(true);
                    certified = true;
                }
            }
        }
        // False when there is no user info or no ID matched; installed flags set earlier are left
        // as they were.
        return certified;
    }

    /**
     * 설치된 앱이면 실행하고, 아니면 Play Store 의 앱 페이지를 연다.
     */
    public static void startOrOpenPlayStoreForApp(Context context, String packageName) {
        CQDLog.i(TAG, "startOrOpenPlayStoreForApp");

        // Non-null only for a package with a launchable activity, so an installed app without one
        // also falls through to the store.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            return;
        }

        try {
            // The market: scheme opens the store app when one handles it; otherwise the exception
            // sends the same page to the web URL.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
