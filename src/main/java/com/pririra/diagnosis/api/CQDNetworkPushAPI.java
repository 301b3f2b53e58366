package com.pririra.diagnosis.api;

import com.pririra.diagnosis.api.codec.CQDCodecJSON;
import com.pririra.diagnosis.api.codec.CQDCodecRequest;
import com.pririra.diagnosis.api.model.CQDNetworkPushModel;
import com.pririra.diagnosis.util.CQDAsyncHttpResponseHandler;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 카드더 통신망 푸시 요청(예약어 : RequestNetworkPush)을 담당하는 클래스.
 *
 *
 */
public class CQDNetworkPushAPI extends CQDBaseAPI {

    private static final String TAG = "CQD NetworkPushAPI";

    private static final String API_TAG = "RequestNetworkPush";            //카드더 통신망 푸시 요청 예약어
    private static final String API_URL = "networkPush.json"; //카드더 통신망 푸시 요청 URL

    private CQDNetworkPushAPIListener listener;        //카드더 통신망 푸시 요청 실행 결과 수신을 위한 리스너

    /**
     * 생성자
     */
    public CQDNetworkPushAPI() {
        this.listener = null;
    }


    /**
     * 카드더 통신망 푸시를 요청한다.
     *
     * @param mdn       기기FULL Mobile Directory Number
     *                  사용자 전화번호 형식
     * @param pushToken 통신망 푸시 단말 인증 정보
     */
    public void request(String mdn, String pushToken) {
        CQDLog.i(TAG, "request");

        CQDCodecRequest codecRequest = new CQDCodecRequest();
        RequestParams params = codecRequest.getNetworkPushRequestParams(mdn, pushToken);

        // This request does not change the client's response timeout. It runs with whatever value
        // the client currently has. The handle is tagged with API_TAG.
        getClient().get(BASE_URL + API_URL, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The shared handler's own success handling runs before the listener is notified.
                super.onSuccess(statusCode, headers, responseBody);

                // The listener is checked when the reply arrives, not when request() is called, so
                // a listener set afterwards still receives the result. With no listener the body
                // is left unparsed.
                if (listener != null) {
                    JSONObject jsonObject = byteArrayToJSONObject(responseBody);

                    CQDNetworkPushModel model = null;
                    // An empty or non-object body still reports result true, paired with a null
                    // model.
                    if (jsonObject != null) {
                        CQDCodecJSON codecJSON = new CQDCodecJSON();
                        model = codecJSON.parseNetworkPush(jsonObject);
                    }

                    listener.onFinishRequestNetworkPush(true, statusCode, model);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // On failure the model is always null and the response body is never read.
                if (listener != null) {
                    listener.onFinishRequestNetworkPush(false, statusCode, null);
                }
            }
        }).setTag(API_TAG);
    }


    /**
     * 카드더 통신망 푸시 요청 실행 결과 수신을 위한 리스너를 설정한다.
     *
     * @param listener 카드더 통신망 푸시 요청 실행 결과 수신을 위한 리스너
     */
    public void setListener(CQDNetworkPushAPIListener listener) {
        // The new value applies to requests already sent. Passing null drops their results.
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }


    /**
     * 카드더 통신망 푸시 요청 실행 결과 수신을 위한 리스너
     *
     *
     */
    public interface CQDNetworkPushAPIListener {

        /**
         * 카드더 통신망 푸시 요청 실행 결과를 받는다. <br>
         *
         * @param result           실행 결과 <br>
         *                         true - 성공 <br>
         *                         false - 실패 <br>
         * @param statusCode       실행 결과 상태 코드 <br>
         *                         200 - 성공 <br>
         *                         4XX - 클라이언트(개발 서버를 포함한 단말 디바이스) 오류 <br>
         *                         5XX - 서버 오류
         * @param networkPushModel 실행 결과
         */
        void onFinishRequestNetworkPush(boolean result, int statusCode, CQDNetworkPushModel networkPushModel);

    }

}
