package com.pririra.diagnosis.api;

import com.pririra.diagnosis.api.codec.CQDCodecJSON;
import com.pririra.diagnosis.api.codec.CQDCodecRequest;
import com.pririra.diagnosis.api.model.CQDHistoriesModel;
import com.pririra.diagnosis.util.CQDAsyncHttpResponseHandler;
import com.pririra.diagnosis.util.CQDHttpClient;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 카드더 이력 조회 요청(예약어 : RequestHistories)을 담당하는 클래스.
 *
 *
 */
public class CQDHistoriesAPI extends CQDBaseAPI {

    private static final String TAG = "CQD HistoriesAPI";

    private static final String API_TAG = "RequestHistories";            //카드더 이력 조회 요청 예약어
    private static final String API_URL = "history.json"; //카드더 이력 조회 요청 URL

    /**
     * 1000 * 60 = 60000 ms. It is set on the client returned by getClient(), not on this request
     * alone, so it applies to that client until one of the callbacks resets it.
     */
    private static final int RESPONSE_TIMEOUT = 1000 * 60;          //HTTP 응답 시간 초과 (60초)

    private CQDHistoriesAPIListener listener;        //카드더 이력 조회 요청 실행 결과 수신을 위한 리스너

    /**
     * 생성자
     */
    public CQDHistoriesAPI() {
        this.listener = null;
    }


    /**
     * 카드더 이력 조회를 요청한다.
     *
     * @param mdn       기기MDN
     * @param starttime 조회 시작 시각
     * @param endtime   조회 종료 시각
     */
    public void request(String mdn, String starttime, String endtime) {
        CQDLog.i(TAG, "request");

        CQDCodecRequest codecRequest = new CQDCodecRequest();
        RequestParams params = codecRequest.getHistoriesRequestParams(mdn, starttime, endtime);

        //이력 조회 동안만 응답 대기 시간을 늘리고, 응답 후 5초로 되돌린다
        getClient().setResponseTimeout(RESPONSE_TIMEOUT);

        // Sends a GET to BASE_URL + API_URL. The returned handle is tagged with API_TAG so this
        // pending request can be picked out by that tag.
        getClient().get(BASE_URL + API_URL, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);

                // Resets to the client's default of 5000 ms, not to whatever value was in effect
                // before request() ran.
                getClient().setResponseTimeout(CQDHttpClient.RESPONSE_TIMEOUT);

                // The listener is read when the reply arrives, so one set after request() still
                // gets the result. Without a listener the body is not parsed at all.
                if (listener != null) {
                    JSONObject jsonObject = byteArrayToJSONObject(responseBody);

                    CQDHistoriesModel model = null;
                    // The result stays true even when the body is not a JSON object. The listener
                    // then receives a null model.
                    if (jsonObject != null) {
                        CQDCodecJSON codecJSON = new CQDCodecJSON();
                        model = codecJSON.parseHistories(jsonObject);
                    }

                    listener.onFinishRequestHistories(true, statusCode, model);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // The reset happens here too, so the 60 s timeout does not outlive a failed
                // history request.
                getClient().setResponseTimeout(CQDHttpClient.RESPONSE_TIMEOUT);

                if (listener != null) {
                    // A failure never carries a model; the response body is ignored.
                    listener.onFinishRequestHistories(false, statusCode, null);
                }
            }
        }).setTag(API_TAG);
    }


    /**
     * 카드더 이력 조회 요청 실행 결과 수신을 위한 리스너를 설정한다.
     *
     * @param listener 카드더 이력 조회 요청 실행 결과 수신을 위한 리스너
     */
    public void setListener(CQDHistoriesAPIListener listener) {
        // Replacing or clearing the listener also affects requests already in flight, because the
        // callbacks read this field only when they run.
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }


    /**
     * 카드더 이력 조회 요청 실행 결과 수신을 위한 리스너
     *
     *
     */
    public interface CQDHistoriesAPIListener {

        /**
         * 카드더 이력 조회 요청 실행 결과를 받는다. <br>
         *
         * @param result         실행 결과 <br>
         *                       true - 성공 <br>
         *                       false - 실패 <br>
         * @param statusCode     실행 결과 상태 코드 <br>
         *                       200 - 성공 <br>
         *                       4XX - 클라이언트(개발 서버를 포함한 단말 디바이스) 오류 <br>
         *                       5XX - 서버 오류
         * @param historiesModel 실행 결과
         */
        void onFinishRequestHistories(boolean result, int statusCode, CQDHistoriesModel historiesModel);

    }

}
