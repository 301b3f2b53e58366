package com.pririra.diagnosis.api;

import com.pririra.diagnosis.api.codec.CQDCodecJSON;
import com.pririra.diagnosis.api.codec.CQDCodecRequest;
import com.pririra.diagnosis.api.model.CQDUserLauncherValidModel;
import com.pririra.diagnosis.util.CQDAsyncHttpResponseHandler;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 사용자 피드백 정보 전송 요청(예약어 : RequestUserLauncherValid)을 담당하는 클래스.
 *
 *
 */
public class CQDUserLauncherValidAPI extends CQDBaseAPI {

    private static final String TAG = "CQD UserLauncherValidAPI";

    private static final String API_TAG = "RequestUserLauncherValid";            //사용자 피드백 정보 전송 요청 예약어
    private static final String API_URL = "userLauncherValid.json"; //사용자 피드백 정보 전송 요청 URL

    private CQDUserLauncherValidAPIListener listener;        //사용자 피드백 정보 전송 결과 수신을 위한 리스너

    /**
     * 생성자
     */
    public CQDUserLauncherValidAPI() {
        this.listener = null;
    }


    /**
     * 사용자 피드백 정보 전송을 요청한다.
     *
     * @param mdn        기기MDN <br>
     *                   사용자 전화번호 형식
     *
     * @param launcherId 요청할 런처 ID<br>
     *                   런처 서버로부터 수신된 런처 정보 식별 ID <br>
     */
    public void request(String mdn, String launcherId) {
        CQDLog.i(TAG, "request");

        CQDCodecRequest codecRequest = new CQDCodecRequest();
        RequestParams params = codecRequest.getUserLauncherValidRequestParams(mdn, launcherId);

        // Sends a GET with the client's current response timeout; this class leaves that setting
        // alone. The handle is tagged with API_TAG so this request can be identified by that tag.
        getClient().get(BASE_URL + API_URL, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The shared success handling runs first, before the body is converted.
                super.onSuccess(statusCode, headers, responseBody);

                // The listener is consulted when the reply arrives, so attaching it after
                // request() still works. Without one, the response body is never parsed.
                if (listener != null) {
                    JSONObject jsonObject = byteArrayToJSONObject(responseBody);

                    CQDUserLauncherValidModel model = null;
                    // A body that is empty or not a JSON object still produces result true,
                    // together with a null model.
                    if (jsonObject != null) {
                        CQDCodecJSON codecJSON = new CQDCodecJSON();
                        model = codecJSON.parseUserLauncherValid(jsonObject);
                    }

                    listener.onFinishRequestUserLauncherValid(true, statusCode, model);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // Failures always pass a null model and ignore the response body.
                if (listener != null) {
                    listener.onFinishRequestUserLauncherValid(false, statusCode, null);
                }
            }
        }).setTag(API_TAG);
    }


    /**
     * 사용자 피드백 정보 전송 요청 실행 결과 수신을 위한 리스너를 설정한다.
     *
     * @param listener 사용자 피드백 정보 전송 요청 실행 결과 수신을 위한 리스너
     */
    public void setListener(CQDUserLauncherValidAPIListener listener) {
        // Replaces the listener for replies still pending as well. Null leaves them unreported.
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }


    /**
     * 사용자 피드백 정보 전송 요청 실행 결과 수신을 위한 리스너
     */
    public interface CQDUserLauncherValidAPIListener {

        /**
         * 사용자 피드백 정보 전송 요청 실행 결과를 받는다. <br>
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
         * @param userLauncherValidModel 수신된 사용자 피드백 정보 객체
         */
        void onFinishRequestUserLauncherValid(boolean result, int statusCode, CQDUserLauncherValidModel userLauncherValidModel);

    }

}
