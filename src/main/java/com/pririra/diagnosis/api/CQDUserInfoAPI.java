package com.pririra.diagnosis.api;

import com.pririra.diagnosis.api.codec.CQDCodecJSON;
import com.pririra.diagnosis.api.codec.CQDCodecRequest;
import com.pririra.diagnosis.api.model.CQDUserInfoModel;
import com.pririra.diagnosis.util.CQDAsyncHttpResponseHandler;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 사용자 정보 조회 요청(예약어 : RequestUserInfo)을 담당하는 클래스.
 *
 *
 */
public class CQDUserInfoAPI extends CQDBaseAPI {

    private static final String TAG = "CQD UserInfoAPI";

    private static final String API_TAG = "RequestUserInfo";            //사용자 정보 조회 요청 예약어
    private static final String API_URL = "userInfo.json"; //사용자 정보 조회 요청 URL

    private CQDUserInfoAPIListener listener;        //사용자 정보 조회 요청 실행 결과 수신을 위한 리스너


    /**
     * 생성자
     */
    public CQDUserInfoAPI() {
        this.listener = null;
    }


    /**
     * 사용자 정보 조회를 요청한다.
     *
     * @param mdn 기기MDN<br>
     *            사용자 전화번호 형식
     */
    public void request(String mdn) {
        CQDLog.i(TAG, "request");

        CQDCodecRequest codecRequest = new CQDCodecRequest();
        RequestParams params = codecRequest.getUserInfoRequestParams(mdn);

        // Sends a GET with whatever response timeout the client currently has, and tags the handle
        // with API_TAG.
        getClient().get(BASE_URL + API_URL, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Shared success handling runs before any parsing or listener call.
                super.onSuccess(statusCode, headers, responseBody);

                // The listener is looked up when the reply arrives, not when the request is made.
                // Without one, the body is never parsed.
                if (listener != null) {
                    JSONObject jsonObject = byteArrayToJSONObject(responseBody);

                    CQDUserInfoModel model = null;
                    // The result is still reported as true if the body cannot be read as a JSON
                    // object; the model is null in that case.
                    if (jsonObject != null) {
                        CQDCodecJSON codecJSON = new CQDCodecJSON();
                        model = codecJSON.parseUserInfo(jsonObject);
                    }

                    listener.onFinishRequestUserInfo(true, statusCode, model);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // A failure always reports a null model, whatever the server sent back.
                if (listener != null) {
                    listener.onFinishRequestUserInfo(false, statusCode, null);
                }
            }
        }).setTag(API_TAG);
    }


    /**
     * 사용자 정보 조회 요청 실행 결과 수신을 위한 리스너를 설정한다.
     *
     * @param listener 사용자 정보 조회 요청 실행 결과 수신을 위한 리스너
     */
    public void setListener(CQDUserInfoAPIListener listener) {
        // Changing the listener affects replies that have not arrived yet, including requests
        // already sent.
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }


    /**
     * 사용자 정보 조회 요청 실행 결과 수신을 위한 리스너
     *
     *
     */
    public interface CQDUserInfoAPIListener {

        /**
         * 사용자 정보 조회 요청 실행 결과를 받는다. <br>
         *
         * @param result    실행 결과 <br>
         *                  true - 성공 <br>
         *                  false - 실패 <br>
         *
         * @param statusCode 실행 결과 상태 코드 <br>
         *                  200 - 성공 <br>
         *                  4XX - 클라이언트(개발 서버를 포함한 단말 디바이스) 오류 <br>
         *                  5XX - 서버 오류
         *
         * @param userInfoModel 실행 결과
         */
        void onFinishRequestUserInfo(boolean result, int statusCode, CQDUserInfoModel userInfoModel);

    }

}
