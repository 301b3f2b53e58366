/*
 * Turns JSON responses into model objects, with one parser per response kind. Each parser reads
 * top-level fields through the CQDUtils getters, passing "" as the fallback for strings and 0 for
 * numbers. The three list-bearing kinds also walk a JSON array into a list of child models. Every
 * parser returns null for null input. On a caught exception, such as an array element that is not
 * an object, a parser logs the stack trace and returns null instead of a partial model. The class
 * holds no fields beyond constants, so one instance can parse any number of responses.
 */
package com.pririra.diagnosis.api.codec;

import com.pririra.diagnosis.api.model.CQDCertifiedLauncherModel;
import com.pririra.diagnosis.api.model.CQDHistoriesModel;
import com.pririra.diagnosis.api.model.CQDHistoryModel;
import com.pririra.diagnosis.api.model.CQDLauncherModel;
import com.pririra.diagnosis.api.model.CQDNetworkPushModel;
import com.pririra.diagnosis.api.model.CQDNetworkSequenceModel;
import com.pririra.diagnosis.api.model.CQDUserInfoModel;
import com.pririra.diagnosis.api.model.CQDUserLauncherDetailModel;
import com.pririra.diagnosis.api.model.CQDUserLauncherModel;
import com.pririra.diagnosis.api.model.CQDUserLauncherResetAckModel;
import com.pririra.diagnosis.api.model.CQDUserLauncherValidModel;
import com.pririra.diagnosis.util.CQDLog;
import com.pririra.diagnosis.util.CQDUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending CQDCodec lets one object supply the shared constants, the timestamp and the menu-code
 * conversion as well as the parsers; this class adds only key names and parse methods.
 */
public class CQDCodecJSON extends CQDCodec {
	private static final String TAG = "CQD CodecJSON";

	/**
	 * JSON keys are matched exactly and case-sensitively, so resultMessage keeps its camel case
	 * while the other keys stay lower-case without separators.
	 */
	public static final String KEY_MMDN = "mmdn";
	public static final String KEY_MDN = "mdn";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_RESULT = "result";
	public static final String KEY_RESULT_MESSAGE = "resultMessage";
	public static final String KEY_CERTIFIED_LAUNCHERS = "certifiedlaunchers";
	public static final String KEY_LAUNCHER_ID = "launcherid";
	public static final String KEY_APP_NAME = "appname";
	public static final String KEY_PACKAGE_NAME = "packagename";
	public static final String KEY_LAUNCHERS = "launchers";
	public static final String KEY_ACK_COUNT = "ackcount";
	public static final String KEY_ACK_TIME = "acktime";
    public static final String KEY_REASON = "reason";
    public static final String KEY_PUSH_TOKEN = "pushtoken";
    public static final String KEY_SEQUENCE = "sequence";
    public static final String KEY_URL = "url";
    public static final String KEY_HISTORIES = "histories";
    public static final String KEY_RX_MDN = "rxmdn";
    public static final String KEY_MENU_CODE = "menucode";
    public static final String KEY_BOUND_TYPE = "boundtype";
    public static final String KEY_OA_TIME = "oatime";
    public static final String KEY_OA_RESULT = "oaresult";
    public static final String KEY_OA_LAUNCHER_ID = "oalauncherid";
    /**
     * This key is read both from the push response and from every history entry.
     */
    public static final String KEY_PUSH_TIME = "pushtime";
    public static final String KEY_PUSH_RESULT = "pushresult";
    public static final String KEY_AS_TIME = "astime";
    public static final String KEY_AS_RESULT = "asresult";
    public static final String KEY_FINAL_RESULT = "finalresult";
    public static final String KEY_FINAL_REASON = "finalreason";
    public static final String KEY_START_TIME = "starttime";
    public static final String KEY_END_TIME = "endtime";
    public static final String KEY_TIMESTAMP = "timestamp";


	/**
	 * Builds a user-info model from the identifiers, result, level and certified launchers. It
	 * returns null for null input or when a launcher element is not a JSON object.
	 */
	public CQDUserInfoModel parseUserInfo(JSONObject jsonObject) {
		CQDLog.i(TAG, "parseUserInfo");



		try {
			String mmdn = null;
			String mdn = null;
			String result = null;
			String resultMessage = null;
			int level = 0;
            CQDUserInfoModel userInfoModel = null;
            ArrayList<CQDCertifiedLauncherModel> certifiedLaunchers = null;


			// Every field read and the model itself sit inside this check, so null input skips
			// straight to returning the still-null model.
			if(jsonObject != null) {
                mmdn = CQDUtils.getJSONString(jsonObject, KEY_MMDN, "");
                mdn = CQDUtils.getJSONString(jsonObject, KEY_MDN, "");
                result = CQDUtils.getJSONString(jsonObject, KEY_RESULT, "");
                resultMessage = CQDUtils.getJSONString(jsonObject, KEY_RESULT_MESSAGE, "");
                // The fallback 0 equals VALUE_LEVEL_NORMAL_USER, so a response without a level
                // reads as the lowest level.
                level = CQDUtils.getJSONInt(jsonObject, KEY_LEVEL, 0);

				JSONArray certifiedLaunchersArray = CQDUtils.getJSONArray(jsonObject, KEY_CERTIFIED_LAUNCHERS, null);
                // The list is created even when the array key is absent, so a built model holds an
                // empty list rather than null.
                certifiedLaunchers = new ArrayList<CQDCertifiedLauncherModel>();

                if(certifiedLaunchersArray != null) {
                    int l = certifiedLaunchersArray.length();
                    JSONObject jsonCertifiedLauncher = null;
                    String launcherID = null;
                    String appName = null;
                    String packageName = null;
                    CQDCertifiedLauncherModel certifiedLauncher = null;

                    for (int i = 0; i < l; i++) {
                        // getJSONObject throws JSONException for a non-object element such as a
                        // string or JSON null. That jumps to the catch and discards every launcher
                        // already read.
                        jsonCertifiedLauncher = certifiedLaunchersArray.getJSONObject(i);

                        launcherID = CQDUtils.getJSONString(jsonCertifiedLauncher, KEY_LAUNCHER_ID, "");
                        appName = CQDUtils.getJSONString(jsonCertifiedLauncher, KEY_APP_NAME, "");
                        packageName = CQDUtils.getJSONString(jsonCertifiedLauncher, KEY_PACKAGE_NAME, "");

                        // A fresh model is made on each pass while the locals are reused, so list
                        // entries never share an object.
                        certifiedLauncher = new CQDCertifiedLauncherModel();
                        certifiedLauncher.setLauncherID(launcherID);
                        certifiedLauncher.setAppName(appName);
                        certifiedLauncher.setPackageName(packageName);
                        certifiedLaunchers.add(certifiedLauncher);
                    }
                }



                userInfoModel = new CQDUserInfoModel();
                userInfoModel.setMMDN(mmdn);
                userInfoModel.setMDN(mdn);
                userInfoModel.setResult(result);
                userInfoModel.setResultMessage(resultMessage);
                userInfoModel.setLevel(level);
                // The model is filled only after the loop finishes, so it is never returned with a
                // partly built launcher list.
                userInfoModel.setCertifiedLaunchers(certifiedLaunchers);
			}

            return userInfoModel;
		} catch (JSONException e) {
			// Only JSONException is caught here, so any other runtime exception reaches the
			// caller, unlike the parsers that catch Exception.
			CQDLog.printStackTrace(e);
		}

		return null;
	}

    /**
     * Has the same shape as parseUserInfo but for the launchers list, whose entries also carry an
     * acknowledgement count and time. There is no level field.
     */
    public CQDUserLauncherModel parseUserLauncher(JSONObject jsonObject) {
        CQDLog.i(TAG, "parseUserLauncher");

        try {
            String mmdn = null;
            String mdn = null;
            String result = null;
            String resultMessage = null;
            CQDUserLauncherModel userLauncherModel = null;
            ArrayList<CQDLauncherModel> launchers = null;

            if(jsonObject != null) {
                mmdn = CQDUtils.getJSONString(jsonObject, KEY_MMDN, "");
                mdn = CQDUtils.getJSONString(jsonObject, KEY_MDN, "");
                result = CQDUtils.getJSONString(jsonObject, KEY_RESULT, "");
                resultMessage = CQDUtils.getJSONString(jsonObject, KEY_RESULT_MESSAGE, "");

                // A null fallback marks an absent array, which the check below turns into an empty
                // list.
                JSONArray launchersArray = CQDUtils.getJSONArray(jsonObject, KEY_LAUNCHERS, null);

                launchers = new ArrayList<CQDLauncherModel>();

                if(launchersArray != null) {
                    int l = launchersArray.length();
                    JSONObject jsonLauncher = null;
                    String launcherID = null;
                    String appName = null;
                    String packageName = null;
                    int ackCount = 0;
                    String ackTime = null;
                    CQDLauncherModel launcher = null;

                    for (int i = 0; i < l; i++) {
                        jsonLauncher = launchersArray.getJSONObject(i);

                        launcherID = CQDUtils.getJSONString(jsonLauncher, KEY_LAUNCHER_ID, "");
                        appName = CQDUtils.getJSONString(jsonLauncher, KEY_APP_NAME, "");
                        packageName = CQDUtils.getJSONString(jsonLauncher, KEY_PACKAGE_NAME, "");
                        // A missing ackcount becomes 0, which cannot be told apart from a real
                        // count of zero.
                        ackCount = CQDUtils.getJSONInt(jsonLauncher, KEY_ACK_COUNT, 0);
                        ackTime = CQDUtils.getJSONString(jsonLauncher, KEY_ACK_TIME, "");

                        launcher = new CQDLauncherModel();
                        launcher.setLauncherID(launcherID);
                        launcher.setAppName(appName);
                        launcher.setPackageName(packageName);
                        launcher.setAckCount(ackCount);
                        launcher.setAckTime(ackTime);
                        launchers.add(launcher);
                    }
                }

                // This is reached only after every element parsed, so a bad element means no model
                // at all.
                userLauncherModel = new CQDUserLauncherModel();
                userLauncherModel.setMMDN(mmdn);
                userLauncherModel.setMDN(mdn);
                userLauncherModel.setResult(result);
                userLauncherModel.setResultMessage(resultMessage);
                userLauncherModel.setLaunchers(launchers);
            }

            return userLauncherModel;
        } catch (JSONException e) {
            // The caller gets null here, the same as for null input, and cannot tell the two cases
            // apart.
            CQDLog.printStackTrace(e);
        }

        return null;
    }

    /**
     * Flat variant: one launcher's fields sit at the top level beside the identifiers and result,
     * so there is no array and no per-element failure.
     */
    public CQDUserLauncherDetailModel parseUserLauncherDetail(JSONObject jsonObject) {
        CQDLog.i(TAG, "parseUserLauncherDetail");

        try {
            String mmdn = null;
            String mdn = null;
            String launcherID = null;
            String result = null;
            String resultMessage = null;
            String appName = null;
            String packageName = null;
            int ackCount = 0;
            String ackTime = null;
            CQDUserLauncherDetailModel userLauncherDetailModel = null;

            if(jsonObject != null) {
                mmdn = CQDUtils.getJSONString(jsonObject, KEY_MMDN, "");
                mdn = CQDUtils.getJSONString(jsonObject, KEY_MDN, "");
                // Here the launcher ID is a top-level key, not nested inside a list element as in
                // parseUserLauncher.
                launcherID = CQDUtils.getJSONString(jsonObject, KEY_LAUNCHER_ID, "");
                result = CQDUtils.getJSONString(jsonObject, KEY_RESULT, "");
                resultMessage = CQDUtils.getJSONString(jsonObject, KEY_RESULT_MESSAGE, "");
                appName = CQDUtils.getJSONString(jsonObject, KEY_APP_NAME, "");
                packageName = CQDUtils.getJSONString(jsonObject, KEY_PACKAGE_NAME, "");
                // As in the list parser, an absent ackcount and a real zero both give 0.
                ackCount = CQDUtils.getJSONInt(jsonObject, KEY_ACK_COUNT, 0);
                ackTime = CQDUtils.getJSONString(jsonObject, KEY_ACK_TIME, "");

                userLauncherDetailModel = new CQDUserLauncherDetailModel();
                userLauncherDetailModel.setMMDN(mmdn);
                userLauncherDetailModel.setMDN(mdn);
                userLauncherDetailModel.setLauncherID(launcherID);
                userLauncherDetailModel.setResult(result);
                userLauncherDetailModel.setResultMessage(resultMessage);
                userLauncherDetailModel.setAppName(appName);
                userLauncherDetailModel.setPackageName(packageName);
                userLauncherDetailModel.setAckCount(ackCount);
                userLauncherDetailModel.setAckTime(ackTime);
            }

            return userLauncherDetailModel;
        } catch (Exception e) {
            // Catching Exception turns any failure in the getters or setters into a null result as
            // well.
            CQDLog.printStackTrace(e);
        }

        return null;
    }

    /**
     * Reads only the identifiers, launcher ID and result fields. Nothing is compared here, so
     * interpreting result is left to the caller.
     */
    public CQDUserLauncherValidModel parseUserLauncherValid(JSONObject jsonObject) {
        CQDLog.i(TAG, "parseUserLauncherValid");

        try {
            String mmdn = null;
            String mdn = null;
            String launcherID = null;
            String result = null;
            String resultMessage = null;
            CQDUserLauncherValidModel userLauncherValidModel = null;

            if(jsonObject != null) {
                mmdn = CQDUtils.getJSONString(jsonObject, KEY_MMDN, "");
                mdn = CQDUtils.getJSONString(jsonObject, KEY_MDN, "");
                launcherID = CQDUtils.getJSONString(jsonObject, KEY_LAUNCHER_ID, "");
                result = CQDUtils.getJSONString(jsonObject, KEY_RESULT, "");
                resultMessage = CQDUtils.getJSONString(jsonObject, KEY_RESULT_MESSAGE, "");

                userLauncherValidModel = new CQDUserLauncherValidModel();
                userLauncherValidModel.setMMDN(mmdn);
                userLauncherValidModel.setMDN(mdn);
                userLauncherValidModel.setLauncherID(launcherID);
                userLauncherValidModel.setResult(result);
                userLauncherValidModel.setResultMessage(resultMessage);
            }

            return userLauncherValidModel;
        } catch (Exception e) {
            CQDLog.printStackTrace(e);
        }

        return null;
    }

    /**
     * Reads exactly the same five keys as parseUserLauncherValid and differs only in the model
     * class it fills.
     */
    public CQDUserLauncherResetAckModel parseUserLauncherResetAck(JSONObject jsonObject) {
        CQDLog.i(TAG, "parseUserLauncherResetAck");

        try {
            String mmdn = null;
            String mdn = null;
            String launcherID = null;
            String result = null;
            String resultMessage = null;
            CQDUserLauncherResetAckModel userLauncherResetAckModel = null;

            if (jsonObject != null) {
                mmdn = CQDUtils.getJSONString(jsonObject, KEY_MMDN, "");
                mdn = CQDUtils.getJSONString(jsonObject, KEY_MDN, "");
                launcherID = CQDUtils.getJSONString(jsonObject, KEY_LAUNCHER_ID, "");
                result = CQDUtils.getJSONString(jsonObject, KEY_RESULT, "");
                resultMessage = CQDUtils.getJSONString(jsonObject, KEY_RESULT_MESSAGE, "");

                userLauncherResetAckModel = new CQDUserLauncherResetAckModel();
                userLauncherResetAckModel.setMMDN(mmdn);
                userLauncherResetAckModel.setMDN(mdn);
                userLauncherResetAckModel.setLauncherID(launcherID);
                userLauncherResetAckModel.setResult(result);
                userLauncherResetAckModel.setResultMessage(resultMessage);
            }

            return userLauncherResetAckModel;
        } catch (Exception e) {
            CQDLog.printStackTrace(e);
        }

        return null;
    }

    /**
     * Reads a push response. The time, push result and sequence stay strings, so no date or number
     * format is checked.
     */
    public CQDNetworkPushModel parseNetworkPush(JSONObject jsonObject) {
        CQDLog.i(TAG, "parseNetworkPush");

        try {
            String mmdn = null;
            String mdn = null;
            String pushToken = null;
            String result = null;
            String resultMessage = null;
            String reason = null;
            String pushTime = null;
            String pushResult = null;
            String sequence = null;
            CQDNetworkPushModel networkPushModel = null;

            if (jsonObject != null) {
                mmdn = CQDUtils.getJSONString(jsonObject, KEY_MMDN, "");
                mdn = CQDUtils.getJSONString(jsonObject, KEY_MDN, "");
                pushToken = CQDUtils.getJSONString(jsonObject, KEY_PUSH_TOKEN, "");
                result = CQDUtils.getJSONString(jsonObject, KEY_RESULT, "");
                resultMessage = CQDUtils.getJSONString(jsonObject, KEY_RESULT_MESSAGE, "");
                reason = CQDUtils.getJSONString(jsonObject, KEY_REASON, "");
                pushTime = CQDUtils.getJSONString(jsonObject, KEY_PUSH_TIME, "");
                pushResult = CQDUtils.getJSONString(jsonObject, KEY_PUSH_RESULT, "");
                // The sequence is read as a string, so a numeric JSON value depends on how
                // CQDUtils.getJSONString renders it.
                sequence = CQDUtils.getJSONString(jsonObject, KEY_SEQUENCE, "");

                networkPushModel = new CQDNetworkPushModel();
                networkPushModel.setMMDN(mmdn);
                networkPushModel.setMDN(mdn);
                networkPushModel.setPushToken(pushToken);
                networkPushModel.setResult(result);
                networkPushModel.setResultMessage(resultMessage);
                networkPushModel.setReason(reason);
                networkPushModel.setPushTime(pushTime);
                networkPushModel.setPushResult(pushResult);
                networkPushModel.setSequence(sequence);
            }

            return networkPushModel;
        } catch (Exception e) {
            CQDLog.printStackTrace(e);
        }

        return null;
    }

    /**
     * Reads a sequence response, including a URL kept as a plain string with no parsing or
     * validation.
     */
    public CQDNetworkSequenceModel parseNetworkSequence(JSONObject jsonObject) {
        CQDLog.i(TAG, "parseNetworkSequence");

        try {
            String mmdn = null;
            String mdn = null;
            String sequence = null;
            String result = null;
            String resultMessage = null;
            String url = null;
            CQDNetworkSequenceModel networkSequenceModel = null;

            if (jsonObject != null) {
                mmdn = CQDUtils.getJSONString(jsonObject, KEY_MMDN, "");
                mdn = CQDUtils.getJSONString(jsonObject, KEY_MDN, "");
                sequence = CQDUtils.getJSONString(jsonObject, KEY_SEQUENCE, "");
                result = CQDUtils.getJSONString(jsonObject, KEY_RESULT, "");
                resultMessage = CQDUtils.getJSONString(jsonObject, KEY_RESULT_MESSAGE, "");
                url = CQDUtils.getJSONString(jsonObject, KEY_URL, "");

                networkSequenceModel = new CQDNetworkSequenceModel();
                networkSequenceModel.setMMDN(mmdn);
                networkSequenceModel.setMDN(mdn);
                networkSequenceModel.setSequence(sequence);
                networkSequenceModel.setResult(result);
                networkSequenceModel.setResultMessage(resultMessage);
                // The URL is stored exactly as received, or as "" when the key is absent.
                networkSequenceModel.setURL(url);
            }

            return networkSequenceModel;
        } catch (Exception e) {
            CQDLog.printStackTrace(e);
        }

        return null;
    }

    /**
     * Reads a history query result: the queried time range, the result and a list of per-call
     * entries.
     */
    public CQDHistoriesModel parseHistories(JSONObject jsonObject) {
        CQDLog.i(TAG, "parseHistories");

        try {
            String mmdn = null;
            String mdn = null;
            String startTime = null;
            String endTime = null;
            String result = null;
            String resultMessage = null;
            CQDHistoriesModel historiesModel = null;
            ArrayList<CQDHistoryModel> histories = null;

            if(jsonObject != null) {
                mmdn = CQDUtils.getJSONString(jsonObject, KEY_MMDN, "");
                mdn = CQDUtils.getJSONString(jsonObject, KEY_MDN, "");
                // The start and end times are copied as strings and are not compared with each
                // other, so a reversed range passes through.
                startTime = CQDUtils.getJSONString(jsonObject, KEY_START_TIME, "");
                endTime = CQDUtils.getJSONString(jsonObject, KEY_END_TIME, "");
                result = CQDUtils.getJSONString(jsonObject, KEY_RESULT, "");
                resultMessage =
                        CQDUtils.getJSONString(jsonObject, KEY_RESULT_MESSAGE, "");

                JSONArray historiesArray =
                        CQDUtils.getJSONArray(jsonObject, KEY_HISTORIES, null);

                // A missing histories key gives an empty list rather than null, as in the other
                // list parsers.
                histories = new ArrayList<CQDHistoryModel>();

                if(historiesArray != null) {
                    int l = historiesArray.length();
                    JSONObject jsonHistory = null;
                    String rxmdn = null;
                    String menuCode = null;
                    String boundType = null;
                    String oaTime = null;
                    String oaResult = null;
                    String oaLauncherID = null;
                    String pushTime = null;
                    String pushResult = null;
                    String asTime = null;
                    String asResult = null;
                    String finalResult = null;
                    String finalReason = null;
                    CQDHistoryModel history = null;

                    for (int i = 0; i < l; i++) {
                        // A non-object element aborts the whole parse through JSONException and
                        // drops every earlier entry.
                        jsonHistory = historiesArray.getJSONObject(i);

                        rxmdn = CQDUtils.getJSONString(jsonHistory, KEY_RX_MDN, "");
                        // The menu code is copied as sent. The inherited convertRXMDN2MenuCode is
                        // not applied, so it need not match the code derived from rxmdn.
                        menuCode = CQDUtils.getJSONString(jsonHistory, KEY_MENU_CODE, "");
                        // The bound type is stored raw and is not checked against the
                        // VALUE_BOUND_TYPE constants, so any letter passes through.
                        boundType = CQDUtils.getJSONString(jsonHistory, KEY_BOUND_TYPE, "");
                        oaTime = CQDUtils.getJSONString(jsonHistory, KEY_OA_TIME, "");
                        oaResult = CQDUtils.getJSONString(jsonHistory, KEY_OA_RESULT, "");
                        oaLauncherID = CQDUtils.getJSONString(jsonHistory, KEY_OA_LAUNCHER_ID, "");
                        pushTime = CQDUtils.getJSONString(jsonHistory, KEY_PUSH_TIME, "");
                        pushResult = CQDUtils.getJSONString(jsonHistory, KEY_PUSH_RESULT, "");
                        asTime = CQDUtils.getJSONString(jsonHistory, KEY_AS_TIME, "");
                        asResult = CQDUtils.getJSONString(jsonHistory, KEY_AS_RESULT, "");
                        finalResult = CQDUtils.getJSONString(jsonHistory, KEY_FINAL_RESULT, "");
                        finalReason = CQDUtils.getJSONString(jsonHistory, KEY_FINAL_REASON, "");

                        history = new CQDHistoryModel();
                        history.setRXMDN(rxmdn);
                        history.setMenuCode(menuCode);
                        history.setBoundType(boundType);
                        history.setOATime(oaTime);
                        history.setOAResult(oaResult);
                        history.setOALauncherID(oaLauncherID);
                        history.setPushTime(pushTime);
                        history.setPushResult(pushResult);
                        history.setASTime(asTime);
                        history.setASResult(asResult);
                        // The final result is not checked against the VALUE_RESULT constants
                        // either.
                        history.setFinalResult(finalResult);
                        history.setFinalReason(finalReason);
                        histories.add(history);
                    }
                }

                // Top-level fields are set only after the loop, so a failure in any entry means no
                // model is built.
                historiesModel = new CQDHistoriesModel();
                historiesModel.setMMDN(mmdn);
                historiesModel.setMDN(mdn);
                historiesModel.setStartTime(startTime);
                historiesModel.setEndTime(endTime);
                historiesModel.setResult(result);
                historiesModel.setResultMessage(resultMessage);
                historiesModel.setHistories(histories);
            }

            return historiesModel;
        } catch (JSONException e) {
            // Logs the error and falls through to return null, the same result that null input
            // gives.
            CQDLog.printStackTrace(e);
        }

        return null;
    }
}
