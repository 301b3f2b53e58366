package com.pririra.diagnosis.api;

import com.pririra.diagnosis.api.codec.CQDCodecJSON;
import com.pririra.diagnosis.api.codec.CQDCodecRequest;
import com.pririra.diagnosis.api.model.CQDUserLauncherModel;
import com.pririra.diagnosis.util.CQDAsyncHttpResponseHandler;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 통신망 장애 리스트 조회 요청(예약어 : RequestUserLauncher)을 담당하는 클래스.
 *
 *
 */
public class CQDUserLauncherAPI extends CQDBaseAPI {

    private static final String TAG = "CQD UserLauncherAPI";

    private static final String API_TAG = "RequestUserLauncher";            //통신망 장애 리스트 조회 요청
    private static final String API_URL = "userLauncher.json"; //통신망 장애 리스트 조회 요청 조회 URL

    private CQDUserLauncherAPIListener listener;        //통신망 장애 리스트 조회 결과 수신을 위한 리스너

    /**
     * 생성자
     */
    public CQDUserLauncherAPI() {
        this.listener = null;
    }


    /**
     * 통신망 장애 리스트 조회를 요청한다.
     *
     * @param mdn 기기MDN <br>
     *            사용자 전화번호 형식
     */
    public void request(String mdn) {
        CQDLog.i(TAG, "request");

        CQDCodecRequest codecRequest = new CQDCodecRequest();
        RequestParams params = codecRequest.getUserLauncherRequestParams(mdn);

        // Sends a GET using the client's current response timeout. The handle is tagged with
        // API_TAG so this request can be identified by that tag.
        getClient().get(BASE_URL + API_URL, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The shared handler's success step runs before the listener sees the result.
                super.onSuccess(statusCode, headers, responseBody);

                // The listener is checked at reply time, so a listener set after request() still
                // gets this result. Without a listener nothing is parsed.
                if (listener != null) {
                    JSONObject jsonObject = byteArrayToJSONObject(responseBody);

                    CQDUserLauncherModel model = null;
                    // A body that is empty or not a JSON object still yields result true, with a
                    // null model. Check the model, not only the result.
                    if (jsonObject != null) {
                        CQDCodecJSON codecJSON = new CQDCodecJSON();
                        model = codecJSON.parseUserLauncher(jsonObject);
                    }

                    listener.onFinishRequestUserLauncher(true, statusCode, model);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // On failure the listener gets only the status code and a null model; the body is
                // not examined.
                if (listener != null) {
                    listener.onFinishRequestUserLauncher(false, statusCode, null);
                }
            }
        }).setTag(API_TAG);
    }


    /**
     * 통신망 장애 리스트 조회 요청 실행 결과 수신을 위한 리스너를 설정한다.
     *
     * @param listener 통신망 장애 리스트 조회 요청 실행 결과 수신을 위한 리스너
     */
    public void setListener(CQDUserLauncherAPIListener listener) {
        // Applies to replies still pending. Setting null discards them.
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }


    /**
     * 통신망 장애 리스트 조회 요청 실행 결과 수신을 위한 리스너
     */
    public interface CQDUserLauncherAPIListener {

        /**
         * 통신망 장애 리스트 조회 요청 실행 결과를 받는다. <br>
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
         * @param userLauncherModel 수신된 런처 관련 객체
         */
        void onFinishRequestUserLauncher(boolean result, int statusCode, CQDUserLauncherModel userLauncherModel);

    }

}
