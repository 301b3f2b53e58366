package com.pririra.diagnosis.api;

import com.pririra.diagnosis.util.CQDHttpClient;
import com.pririra.diagnosis.util.CQDLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 서버 통신 작업을 담당하는 사용자 정의 Base 클래스.
 *
 *
 */
public class CQDBaseAPI {

    /**
     * Every request class adds its path to BASE_URL (BASE_URL + API_URL), so BASE_URL has to keep
     * its trailing slash.
     */
    private static final String TAG = "CQD BaseAPI";
    //Valid 서버
    public static final String BASE_URL = System.getProperty("cqd.base.url", "https://valid1.selfcheck-service.example/selfcheck/api/");    // Valid 서버 BASE URL, 시스템 속성 cqd.base.url 로 바꿀 수 있음
    public static final int PORT = 443;



    private CQDHttpClient client;

    /**
     * 생성자
     */
    public CQDBaseAPI() {
        // The client comes from CQDHttpClient.getInstance() and is not created per API object.
        // Settings changed through getClient(), such as the response timeout, apply to that
        // instance.
        this.client = CQDHttpClient.getInstance();
    }


    /**
     * 사용자 정의 HTTP 클라이언트 반환.
     *
     * @return 사용자 정의 HTTP 클라이언트
     */
    public CQDHttpClient getClient() {
        CQDLog.i(TAG, "getClient");
        return this.client;
    }

    /**
     * 서버로부터 수신된 데이터를 JSON 형식의 오브젝트로 변환한다.
     *
     * @param bytes JSON 형식으로 바뀌어야할 서버로부터 수신된 데이터<br>
     *              bytes array 형식
     * @return 변환된 JSONObject 객체 <br>
     * null<br>
     * !null<br>
     */
    public JSONObject byteArrayToJSONObject(byte[] bytes) {
        // Returns null when the bytes are not a JSON object, for example an empty body or a JSON
        // array. The parse error is only logged and is never thrown to the caller.
        CQDLog.i(TAG, "byteArrayToJSONObject");

        String str = null;
        JSONObject jsonObject = null;

        // byte array -> string
        try {
            str = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CQDLog.printStackTrace(e);
        }

        // string -> json object
        if (str != null) {
            try {
                jsonObject = new JSONObject(str);
            } catch (JSONException e) {
                CQDLog.printStackTrace(e);
            }
        }

        return jsonObject;
    }

}
