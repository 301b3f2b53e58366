package com.pririra.diagnosis.api;

import com.pririra.diagnosis.api.codec.CQDCodecJSON;
import com.pririra.diagnosis.api.codec.CQDCodecRequest;
import com.pririra.diagnosis.api.model.CQDUserLauncherResetAckModel;
import com.pririra.diagnosis.util.CQDAsyncHttpResponseHandler;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 런처 화면의 책갈피리셋 정보 전송 요청(예약어 : RequestUserLauncherResetAck)을 담당하는 클래스.
 *
 *
 */
public class CQDUserLauncherResetAckAPI extends CQDBaseAPI {

    private static final String TAG = "CQD UserLauncherResetAckAPI";

    private static final String API_TAG = "RequestUserLauncherResetAck";            //런처 화면의 책갈피리셋 정보 전송 요청 예약어
    private static final String API_URL = "userLauncherResetAck.json"; //런처 화면의 책갈피리셋 정보 전송 요청 URL

    private CQDUserLauncherResetAckAPIListener listener;        //런처 화면의 책갈피리셋 정보 전송 결과 수신을 위한 리스너

    /**
     * 생성자
     */
    public CQDUserLauncherResetAckAPI() {
        this.listener = null;
    }


    /**
     * 런처 화면의 책갈피리셋 정보 전송을 요청한다.
     *
     * @param mdn        기기MDN <br>
     *                   사용자 전화번호 형식
     * @param launcherId 요청할 런처 ID<br>
     *                   런처 서버로부터 수신된 런처 정보 식별 ID <br>
     */
    public void request(String mdn, String launcherId) {
        CQDLog.i(TAG, "request");

        CQDCodecRequest codecRequest = new CQDCodecRequest();
        RequestParams params = codecRequest.getUserLauncherResetAckRequestParams(mdn, launcherId);

        // Sends a GET under whatever response timeout the client has at this moment. The handle is
        // tagged with API_TAG so this request can be identified by that tag.
        getClient().get(BASE_URL + API_URL, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The shared handler's success handling completes before the listener is involved.
                super.onSuccess(statusCode, headers, responseBody);

                // The field is read at reply time, not at request time, so a listener set later
                // still hears about this request. If none is set, the body is not decoded.
                if (listener != null) {
                    JSONObject jsonObject = byteArrayToJSONObject(responseBody);

                    CQDUserLauncherResetAckModel model = null;
                    // The result is true for any successful reply, even one whose body is not a
                    // JSON object. In that case the model passed on is null.
                    if (jsonObject != null) {
                        CQDCodecJSON codecJSON = new CQDCodecJSON();
                        model = codecJSON.parseUserLauncherResetAck(jsonObject);
                    }

                    listener.onFinishRequestUserLauncherResetAck(true, statusCode, model);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // A failed send reports false with a null model; the response body is not used.
                if (listener != null) {
                    listener.onFinishRequestUserLauncherResetAck(false, statusCode, null);
                }
            }
        }).setTag(API_TAG);
    }


    /**
     * 런처 화면의 책갈피리셋 정보 전송 요청 실행 결과 수신을 위한 리스너를 설정한다.
     *
     * @param listener 런처 화면의 책갈피리셋 정보 전송 요청 실행 결과 수신을 위한 리스너
     */
    public void setListener(CQDUserLauncherResetAckAPIListener listener) {
        // Affects requests already in flight. Setting null means their outcome is not delivered
        // anywhere.
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }


    /**
     * 런처 화면의 책갈피리셋 정보 전송 요청 실행 결과 수신을 위한 리스너
     */
    public interface CQDUserLauncherResetAckAPIListener {

        /**
         * 런처 화면의 책갈피리셋 정보 전송 요청 실행 결과를 받는다. <br>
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
         * @param userLauncherResetAckModel 수신된 책갈피 리셋 객체
         */
        void onFinishRequestUserLauncherResetAck(boolean result, int statusCode, CQDUserLauncherResetAckModel userLauncherResetAckModel);

    }

}
