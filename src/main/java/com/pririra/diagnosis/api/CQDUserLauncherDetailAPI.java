package com.pririra.diagnosis.api;

import com.pririra.diagnosis.api.codec.CQDCodecJSON;
import com.pririra.diagnosis.api.codec.CQDCodecRequest;
import com.pririra.diagnosis.api.model.CQDUserLauncherDetailModel;
import com.pririra.diagnosis.util.CQDAsyncHttpResponseHandler;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 런처 상세 화면 정보 조회 요청(예약어 : RequestUserLauncherDetail)을 담당하는 클래스.
 *
 *
 */
public class CQDUserLauncherDetailAPI extends CQDBaseAPI {

    private static final String TAG = "CQD UserLauncherDetailAPI";

    private static final String API_TAG = "RequestUserLauncherDetail";            //런처 상세 화면 정보 조회 요청 예약어
    private static final String API_URL = "userLauncherDetail.json"; //런처 상세 화면 정보 조회 요청 URL

    private CQDUserLauncherDetailAPIListener listener;        //런처 상세 화면 정보 조회 결과 수신을 위한 리스너

    /**
     * 생성자
     */
    public CQDUserLauncherDetailAPI() {
        this.listener = null;
    }


    /**
     * 런처 상세 화면 정보 조회를 요청한다.
     *
     * @param mdn        기기MDN <br>
     *                   사용자 전화번호 형식
     * @param launcherId 요청할 런처 ID<br>
     *                   런처 서버로부터 수신된 런처 정보 식별 ID <br>
     */
    public void request(String mdn, String launcherId) {
        CQDLog.i(TAG, "request");

        CQDCodecRequest codecRequest = new CQDCodecRequest();
        RequestParams params = codecRequest.getUserLauncherDetailRequestParams(mdn, launcherId);

        // Sends a GET with the client's current response timeout; unlike the history request,
        // nothing here adjusts it. The handle is tagged with API_TAG.
        getClient().get(BASE_URL + API_URL, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The shared handler's success handling runs before parsing and before the
                // listener call.
                super.onSuccess(statusCode, headers, responseBody);

                // The listener is read when the reply arrives, so one attached after request()
                // still receives it. With no listener the body is skipped.
                if (listener != null) {
                    JSONObject jsonObject = byteArrayToJSONObject(responseBody);

                    CQDUserLauncherDetailModel model = null;
                    // If the body is not a JSON object, the listener still gets result true, but
                    // with a null detail model.
                    if (jsonObject != null) {
                        CQDCodecJSON codecJSON = new CQDCodecJSON();
                        model = codecJSON.parseUserLauncherDetail(jsonObject);
                    }

                    listener.onFinishRequestUserLauncherDetail(true, statusCode, model);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // Failure never delivers a model; the status code is the only information passed
                // on.
                if (listener != null) {
                    listener.onFinishRequestUserLauncherDetail(false, statusCode, null);
                }
            }
        }).setTag(API_TAG);
    }


    /**
     * 런처 상세 화면 정보 조회 요청 실행 결과 수신을 위한 리스너를 설정한다.
     *
     * @param listener 런처 상세 화면 정보 조회 요청 실행 결과 수신을 위한 리스너
     */
    public void setListener(CQDUserLauncherDetailAPIListener listener) {
        // Also governs replies to requests already sent. Null makes those replies go unreported.
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }


    /**
     * 런처 상세 화면 정보 조회 요청 실행 결과 수신을 위한 리스너
     */
    public interface CQDUserLauncherDetailAPIListener {

        /**
         * 런처 상세 화면 정보 조회 요청 실행 결과를 받는다. <br>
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
         * @param userLauncherDetailModel 수신된 런처 상세 화면 객체
         */
        void onFinishRequestUserLauncherDetail(boolean result, int statusCode, CQDUserLauncherDetailModel userLauncherDetailModel);

    }

}
