/*
 * Builds the request parameters for the mobile and network diagnosis server calls: user info,
 * launcher info, launcher detail, launcher validity, launcher reset acknowledgement, push token,
 * sequence upload and history lookup. Each call has up to four forms: a full builder that joins
 * the given values into a "key=value&..." string, a short overload that fills mmdn from the shared
 * CQDCommon.mdn and a fresh CQDCodec.getTimestamp(), a query string form that appends a c value
 * computed from that string, and a RequestParams form for the async HTTP client that adds c the
 * same way. Whatever CQDCommon.mdn holds at call time is sent as mmdn, so it must be set before
 * any short overload or RequestParams form is used.
 */
package com.pririra.diagnosis.api.codec;

import com.pririra.diagnosis.CQDCommon;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

public class CQDCodecRequest extends CQDCodec
{
	/**
	 * Log tag passed to every CQDLog call in this class.
	 */
	private static final String TAG = "CQD CodecRequest";
	
	/**
	 * The constant values are the parameter names placed in the string or RequestParams; changing
	 * one changes what the server receives and what c is computed over.
	 */
	public final static String KEY_MMDN = "mmdn";					// MMDN
	public final static String KEY_MDN = "mdn";						// MDN
	public final static String KEY_PUSH_TOKEN = "pushtoken";		// 푸시 토큰
	public final static String KEY_SEQUENCE = "sequence";			// 진단서비스 로그 시퀀스
	public final static String KEY_START_TIME = "starttime";		// 진단서버 로그 시작시간
	public final static String KEY_END_TIME = "endtime";			// 진단서비스 로그 종료시간
	public final static String KEY_LAUNCHER_ID = "launcherid";		// 런처ID
	public final static String KEY_TIMESTAMP = "timestamp";			// 타임스탬프
	
	// C
	public final static String KEY_C = "c";
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// METHOD
	//
	////////////////////////////////////////////////////////////////////////////////////////////////////////

	// ~1.Mobile_Diagnosis -----------------------------------------------------------------------

	////////////////////////////////////////////////
	//
	// 1-1. 단말정보 조회
	//
	////////////////////////////////////////////////

	public String getUserInfoParameter(String mdn) {

		// Reads the shared CQDCommon.mdn as mmdn and takes one timestamp, then delegates, so the
		// caller only supplies the target mdn.
		CQDLog.i(TAG, "getUserInfoParameter");
		
		return getUserInfoParameter(CQDCommon.mdn, mdn, CQDCodec.getTimestamp());
	}

	/**
	 * Reads no shared state, so the same arguments always give the same string, which lets a
	 * caller rebuild a string for a known timestamp.
	 */
	public String getUserInfoParameter(String mmdn, String mdn, String timestamp) {

		CQDLog.i(TAG, "getUserInfoParameter");
		
		// Values are joined as given, without URL encoding, in the fixed order mmdn, mdn,
		// timestamp. A null value becomes the text "null". For example, mmdn "A", mdn "B" and
		// timestamp "T" give "mmdn=A&mdn=B&timestamp=T".
		String paramString = 
				  KEY_MMDN + "=" + mmdn + "&"
				+ KEY_MDN + "=" + mdn + "&"
				+ KEY_TIMESTAMP + "=" + timestamp;
		
		return paramString;
	}
	
	public String getUserInfoQueryString(String mdn) {

		CQDLog.i(TAG, "getUserInfoQueryString");

		// The timestamp is taken once inside this call, so the string that c is computed from and
		// the string returned carry the same timestamp.
		String paramString = getUserInfoParameter(mdn);
		
		// c is computed from the exact string it is then appended to and is placed last. For
		// "mmdn=A&mdn=B&timestamp=T" the result is "mmdn=A&mdn=B&timestamp=T&c=X", where X is what
		// getCString returns for the first string. Changing the string after this line would leave
		// c out of step with it.
		paramString += "&" + KEY_C + "=" + CQDCodec.getCString(paramString);
		
		return paramString;
	}

	public RequestParams getUserInfoRequestParams(String mdn) {

		CQDLog.i(TAG, "getUserInfoRequestParams");
		
		RequestParams params = new RequestParams();

		// params
		params.put(KEY_MMDN, CQDCommon.mdn);
		// mdn is the caller's argument, while mmdn above is the shared CQDCommon.mdn.
		params.put(KEY_MDN, mdn);
		params.put(KEY_TIMESTAMP, CQDCodec.getTimestamp());

		// The text form is taken before c is added, so c is computed over the other parameters
		// only; adding c first would make it part of its own input.
		String paramString = params.toString();
		
		// Logs the exact string that c is computed from, which helps when matching the server's
		// check.
		CQDLog.d(TAG, "paramString = " + paramString);

		// c
		params.add(KEY_C, CQDCodec.getCString(paramString));
		
		return params;
	}
	
	////////////////////////////////////////////////
	//
	// 1-2. 런처정보 조회/다운로드
	//
	////////////////////////////////////////////////

	public String getUserLauncherParameter(String mdn) {

		CQDLog.i(TAG, "getUserLauncherParameter");

		// Same delegation as the user info call: mmdn from CQDCommon.mdn and one new timestamp.
		return getUserLauncherParameter(CQDCommon.mdn, mdn, CQDCodec.getTimestamp());
	}

	public String getUserLauncherParameter(String mmdn, String mdn, String timestamp) {

		CQDLog.i(TAG, "getUserLauncherParameter");

		// Same keys and order as the user info builder, so for equal inputs the two strings are
		// identical and only the endpoint that receives them differs.
		String paramString = 
				KEY_MMDN + "=" + mmdn + "&"
				+ KEY_MDN + "=" + mdn + "&"
				+ KEY_TIMESTAMP + "=" + timestamp;

		return paramString;
	}

	public String getUserLauncherQueryString(String mdn) {

		CQDLog.i(TAG, "getUserLauncherQueryString");

		String paramString = getUserLauncherParameter(mdn);
		
		// c covers mmdn, mdn and timestamp here, computed before the c pair is appended.
		paramString += "&" + KEY_C + "=" + CQDCodec.getCString(paramString);
		
		return paramString;
	}

	public RequestParams getUserLauncherRequestParams(String mdn) {
		
		CQDLog.i(TAG, "getUserLauncherRequestParams");
		
		RequestParams params = new RequestParams();

		// params
		params.put(KEY_MMDN, CQDCommon.mdn);
		params.put(KEY_MDN, mdn);
		params.put(KEY_TIMESTAMP, CQDCodec.getTimestamp());

		// Taken after all three values are put and before c is added, matching the order used for
		// user info.
		String paramString = params.toString();
		
		CQDLog.d(TAG, "paramString = " + paramString);

		// c
		params.add(KEY_C, CQDCodec.getCString(paramString));
				
		return params;
	}
	
	////////////////////////////////////////////////
	//
	// 1-3. 런처파일 다운로드
	//
	////////////////////////////////////////////////
		
	public String getUserLauncherDetailParameter(String mdn, String launcherID) {

		CQDLog.i(TAG, "getUserLauncherDetailParameter");

		// launcherID is passed through unchanged between mdn and the timestamp.
		return getUserLauncherDetailParameter(CQDCommon.mdn, mdn, launcherID, CQDCodec.getTimestamp());
	}

	public String getUserLauncherDetailParameter(String mmdn, String mdn, String launcherID, String timestamp) {

		CQDLog.i(TAG, "getUserLauncherDetailParameter");

		// launcherid sits between mdn and timestamp. For example,
		// "mmdn=A&mdn=B&launcherid=L&timestamp=T".
		String paramString = 
				KEY_MMDN + "=" + mmdn + "&"
				+ KEY_MDN + "=" + mdn + "&"
				+ KEY_LAUNCHER_ID + "=" + launcherID + "&"
				+ KEY_TIMESTAMP + "=" + timestamp;

		return paramString;
	}

	public String getUserLauncherDetailQueryString(String mdn, String launcherID) {

		CQDLog.i(TAG, "getUserLauncherDetailQueryString");

		// The short overload supplies mmdn and the timestamp, so only mdn and launcherID come from
		// the caller.
		String paramString = getUserLauncherDetailParameter(mdn, launcherID);
		
		paramString += "&" + KEY_C + "=" + CQDCodec.getCString(paramString);
		
		return paramString;
	}

	public RequestParams getUserLauncherDetailRequestParams(String mdn, String launcherID) {
		
		CQDLog.i(TAG, "getUserLauncherDetailRequestParams");
		
		RequestParams params = new RequestParams();

		// params
		params.put(KEY_MMDN, CQDCommon.mdn);
		params.put(KEY_MDN, mdn);
		params.put(KEY_LAUNCHER_ID, launcherID);
		params.put(KEY_TIMESTAMP, CQDCodec.getTimestamp());

		// Includes launcherid alongside mmdn, mdn and timestamp, so c for a detail request depends
		// on the launcher ID.
		String paramString = params.toString();
		
		CQDLog.d(TAG, "paramString = " + paramString);

		// c
		params.add(KEY_C, CQDCodec.getCString(paramString));
				
		return params;
	}
	
	////////////////////////////////////////////////
	//
	// 1-4. 유효성 검증
	//
	////////////////////////////////////////////////

	public String getUserLauncherValidParameter(String mdn, String launcherID) {

		CQDLog.i(TAG, "getUserLauncherValidParameter");

		// Fills mmdn and the timestamp the same way as the detail call.
		return getUserLauncherValidParameter(CQDCommon.mdn, mdn, launcherID, CQDCodec.getTimestamp());
	}

	public String getUserLauncherValidParameter(String mmdn, String mdn, String launcherID, String timestamp) {

		CQDLog.i(TAG, "getUserLauncherValidParameter");

		// Same four keys in the same order as the detail builder, launcherid third.
		String paramString = 
				KEY_MMDN + "=" + mmdn + "&"
				+ KEY_MDN + "=" + mdn + "&"
				+ KEY_LAUNCHER_ID + "=" + launcherID + "&"
				+ KEY_TIMESTAMP + "=" + timestamp;

		return paramString;
	}

	public String getUserLauncherValidQueryString(String mdn, String launcherID) {

		CQDLog.i(TAG, "getUserLauncherValidQueryString");

		String paramString = getUserLauncherValidParameter(mdn, launcherID);
		
		// The c pair is appended after launcherid and timestamp, so it is always the last pair in
		// the query string.
		paramString += "&" + KEY_C + "=" + CQDCodec.getCString(paramString);
		
		return paramString;
	}

	public RequestParams getUserLauncherValidRequestParams(String mdn, String launcherID) {
		
		CQDLog.i(TAG, "getUserLauncherValidRequestParams");
		
		RequestParams params = new RequestParams();

		// params
		params.put(KEY_MMDN, CQDCommon.mdn);
		params.put(KEY_MDN, mdn);
		params.put(KEY_LAUNCHER_ID, launcherID);
		params.put(KEY_TIMESTAMP, CQDCodec.getTimestamp());

		// c is computed from the four values put above, before c itself is added.
		String paramString = params.toString();
		
		CQDLog.d(TAG, "paramString = " + paramString);

		// c
		params.add(KEY_C, CQDCodec.getCString(paramString));
				
		return params;
	}
	
	////////////////////////////////////////////////
	//
	// 1-5. 원복결과 응답
	//
	////////////////////////////////////////////////

	public String getUserLauncherResetAckParameter(String mdn, String launcherID) {

		CQDLog.i(TAG, "getUserLauncherResetAckParameter");

		// Fills mmdn and the timestamp the same way as the detail and validity calls.
		return getUserLauncherResetAckParameter(CQDCommon.mdn, mdn, launcherID, CQDCodec.getTimestamp());
	}

	public String getUserLauncherResetAckParameter(String mmdn, String mdn, String launcherID, String timestamp) {

		CQDLog.i(TAG, "getUserLauncherResetAckParameter");

		// Same layout as the detail and validity builders, for example
		// "mmdn=A&mdn=B&launcherid=L&timestamp=T".
		String paramString = 
				KEY_MMDN + "=" + mmdn + "&"
				+ KEY_MDN + "=" + mdn + "&"
				+ KEY_LAUNCHER_ID + "=" + launcherID + "&"
				+ KEY_TIMESTAMP + "=" + timestamp;

		return paramString;
	}

	public String getUserLauncherResetAckQueryString(String mdn, String launcherID) {

		CQDLog.i(TAG, "getUserLauncherResetAckQueryString");

		String paramString = getUserLauncherResetAckParameter(mdn, launcherID);
		
		// c is computed over the reset acknowledgement string, which includes the launcher ID.
		paramString += "&" + KEY_C + "=" + CQDCodec.getCString(paramString);
		
		return paramString;
	}

	public RequestParams getUserLauncherResetAckRequestParams(String mdn, String launcherID) {
		
		CQDLog.i(TAG, "getUserLauncherResetAckRequestParams");
		
		RequestParams params = new RequestParams();

		// params
		params.put(KEY_MMDN, CQDCommon.mdn);
		params.put(KEY_MDN, mdn);
		params.put(KEY_LAUNCHER_ID, launcherID);
		params.put(KEY_TIMESTAMP, CQDCodec.getTimestamp());

		// Taken before c is added, as in every RequestParams form in this class.
		String paramString = params.toString();
		
		CQDLog.d(TAG, "paramString = " + paramString);

		// c
		params.add(KEY_C, CQDCodec.getCString(paramString));
				
		return params;
	}
	
	// ~1.Mobile_Diagnosis  -----------------------------------------------------------------------

	// ~2.Network_Diagnosis -----------------------------------------------------------------------

	////////////////////////////////////////////////
	//
	// 2-1. pushtoken추가/삭제
	//
	////////////////////////////////////////////////

	public String getNetworkPushParameter(String mdn, String pushToken) {

		CQDLog.i(TAG, "getNetworkPushParameter");

		// pushToken is passed through unchanged, and mmdn and the timestamp are filled in as in
		// the other short overloads.
		return getNetworkPushParameter(CQDCommon.mdn, mdn, pushToken, CQDCodec.getTimestamp());
	}

	public String getNetworkPushParameter(String mmdn, String mdn, String pushToken, String timestamp) {

		CQDLog.i(TAG, "getNetworkPushParameter");

		// pushtoken takes the third place that launcherid holds in the launcher builders, for
		// example "mmdn=A&mdn=B&pushtoken=P&timestamp=T".
		String paramString = 
				KEY_MMDN + "=" + mmdn + "&"
				+ KEY_MDN + "=" + mdn + "&"
				+ KEY_PUSH_TOKEN + "=" + pushToken + "&"
				+ KEY_TIMESTAMP + "=" + timestamp;

		return paramString;
	}

	public String getNetworkPushQueryString(String mdn, String pushToken) {

		CQDLog.i(TAG, "getNetworkPushQueryString");

		String paramString = getNetworkPushParameter(mdn, pushToken);
		
		// c covers the push token, so a different token gives a different c for the same mdn and
		// timestamp.
		paramString += "&" + KEY_C + "=" + CQDCodec.getCString(paramString);
		
		return paramString;
	}

	public RequestParams getNetworkPushRequestParams(String mdn, String pushToken) {
		
		CQDLog.i(TAG, "getNetworkPushRequestParams");
		
		RequestParams params = new RequestParams();

		// params
		params.put(KEY_MMDN, CQDCommon.mdn);
		params.put(KEY_MDN, mdn);
		params.put(KEY_PUSH_TOKEN, pushToken);
		params.put(KEY_TIMESTAMP, CQDCodec.getTimestamp());

		// Includes pushtoken, so the value that c is computed from depends on the token as well as
		// the mdn.
		String paramString = params.toString();
		
		CQDLog.d(TAG, "paramString = " + paramString);

		// c
		params.add(KEY_C, CQDCodec.getCString(paramString));
				
		return params;
	}
	
	////////////////////////////////////////////////
	//
	// 2-2. A단말업로드요청
	//
	////////////////////////////////////////////////

	public String getNetworkSequenceParameter(String mdn, String sequence) {

		CQDLog.i(TAG, "getNetworkSequenceParameter");

		// sequence is passed through unchanged, and mmdn and the timestamp are filled in as in the
		// other short overloads.
		return getNetworkSequenceParameter(CQDCommon.mdn, mdn, sequence, CQDCodec.getTimestamp());
	}

	public String getNetworkSequenceParameter(String mmdn, String mdn, String sequence, String timestamp) {

		CQDLog.i(TAG, "getNetworkSequenceParameter");

		// sequence takes the third place, for example "mmdn=A&mdn=B&sequence=Q&timestamp=T".
		String paramString = 
				KEY_MMDN + "=" + mmdn + "&"
				+ KEY_MDN + "=" + mdn + "&"
				+ KEY_SEQUENCE + "=" + sequence + "&"
				+ KEY_TIMESTAMP + "=" + timestamp;

		return paramString;
	}

	public String getNetworkSequenceQueryString(String mdn, String sequence) {

		CQDLog.i(TAG, "getNetworkSequenceQueryString");

		String paramString = getNetworkSequenceParameter(mdn, sequence);
		
		// The c pair is appended after sequence and timestamp and computed over both.
		paramString += "&" + KEY_C + "=" + CQDCodec.getCString(paramString);
		
		return paramString;
	}

	public RequestParams getNetworkSequenceRequestParams(String mdn, String sequence) {
		
		CQDLog.i(TAG, "getNetworkSequenceRequestParams");
		
		RequestParams params = new RequestParams();

		// params
		params.put(KEY_MMDN, CQDCommon.mdn);
		params.put(KEY_MDN, mdn);
		params.put(KEY_SEQUENCE, sequence);
		params.put(KEY_TIMESTAMP, CQDCodec.getTimestamp());

		// Taken after sequence and timestamp are put, so c depends on the sequence value.
		String paramString = params.toString();
		
		CQDLog.d(TAG, "paramString = " + paramString);

		// c
		params.add(KEY_C, CQDCodec.getCString(paramString));
				
		return params;
	}
	
	////////////////////////////////////////////////
	//
	// 2-4. 히스토리 조회
	//
	////////////////////////////////////////////////

	public String getHistoriesParameter(String mdn, String startTime, String endTime) {

		CQDLog.i(TAG, "getHistoriesParameter");

		// Both times come from the caller, and only mmdn and the timestamp are filled in here.
		return getHistoriesParameter(CQDCommon.mdn, mdn, startTime, endTime, CQDCodec.getTimestamp());
	}

	public String getHistoriesParameter(String mmdn, String mdn, String startTime, String endTime, String timestamp) {

		CQDLog.i(TAG, "getHistoriesParameter");

		// starttime comes before endtime, and both come before timestamp. For example,
		// "mmdn=A&mdn=B&starttime=S&endtime=E&timestamp=T". Both values are passed through
		// unchanged, with no check on their format or order.
		String paramString = 
				KEY_MMDN + "=" + mmdn + "&"
				+ KEY_MDN + "=" + mdn + "&"
				+ KEY_START_TIME + "=" + startTime + "&"
				+ KEY_END_TIME + "=" + endTime + "&"
				+ KEY_TIMESTAMP + "=" + timestamp;

		return paramString;
	}

	public String getHistoriesQueryString(String mdn, String startTime, String endTime) {

		CQDLog.i(TAG, "getHistoriesQueryString");

		// One timestamp is taken for the whole string, so the starttime, endtime and timestamp
		// pairs and c all come from the same call.
		String paramString = getHistoriesParameter(mdn, startTime, endTime);
		
		paramString += "&" + KEY_C + "=" + CQDCodec.getCString(paramString);
		
		return paramString;
	}

	public RequestParams getHistoriesRequestParams(String mdn, String startTime, String endTime) {
		
		CQDLog.i(TAG, "getHistoriesRequestParams");
		
		RequestParams params = new RequestParams();

		// params
		params.put(KEY_MMDN, CQDCommon.mdn);
		params.put(KEY_MDN, mdn);
		// startTime and endTime are put as given, matching the unchecked values in the string
		// builder.
		params.put(KEY_START_TIME, startTime);
		params.put(KEY_END_TIME, endTime);
		params.put(KEY_TIMESTAMP, CQDCodec.getTimestamp());

		// Taken after all five values are put and before c is added, so c covers starttime and
		// endtime as well.
		String paramString = params.toString();
		
		CQDLog.d(TAG, "paramString = " + paramString);

		// c
		params.add(KEY_C, CQDCodec.getCString(paramString));
				
		return params;
	}
	// ~2.Network_Diagnosis -----------------------------------------------------------------------
}
