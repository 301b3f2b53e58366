package com.pririra.diagnosis.api;

import com.pririra.diagnosis.api.codec.CQDCodecJSON;
import com.pririra.diagnosis.api.codec.CQDCodecRequest;
import com.pririra.diagnosis.api.model.CQDNetworkSequenceModel;
import com.pririra.diagnosis.util.CQDAsyncHttpResponseHandler;
import com.pririra.diagnosis.util.CQDLog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 카드더 통신망 점검 절차 생성 요청(예약어 : RequestNetworkSequence)을 담당하는 클래스.
 *
 *
 */
public class CQDNetworkSequenceAPI extends CQDBaseAPI {

    private static final String TAG = "CQD NetworkSequenceAPI";

    private static final String API_TAG = "RequestNetworkSequence";            //카드더 통신망 점검 절차 생성 요청 예약어
    private static final String API_URL = "networkSequence.json"; //카드더 통신망 점검 절차 생성 요청 URL

    private CQDNetworkSequenceAPIListener listener;        //카드더 통신망 점검 절차 생성 요청 실행 결과 수신을 위한 리스너

    /**
     * 생성자
     */
    public CQDNetworkSequenceAPI() {
        this.listener = null;
    }


    /**
     * 카드더 통신망 점검 절차 생성을 요청한다.
     *
     * @param mdn      기기FULL Mobile Directory Number
     *                 사용자 전화번호 형식
     * @param sequence 요청할 점검 절차
     */
    public void request(String mdn, String sequence) {
        CQDLog.i(TAG, "request");

        CQDCodecRequest codecRequest = new CQDCodecRequest();
        RequestParams params = codecRequest.getNetworkSequenceRequestParams(mdn, sequence);

        // Sends a GET with the client's current response timeout; this class never changes it. The
        // handle is tagged with API_TAG so this request can be identified by that tag.
        getClient().get(BASE_URL + API_URL, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Runs the shared handler's success handling first, then notifies the listener.
                super.onSuccess(statusCode, headers, responseBody);

                // The field is read at reply time, so setting the listener after request() still
                // delivers this result. If it is null the response body is not converted.
                if (listener != null) {
                    JSONObject jsonObject = byteArrayToJSONObject(responseBody);

                    CQDNetworkSequenceModel model = null;
                    // The listener gets true with a null model when the body is not a JSON object,
                    // so result alone does not guarantee a model.
                    if (jsonObject != null) {
                        CQDCodecJSON codecJSON = new CQDCodecJSON();
                        model = codecJSON.parseNetworkSequence(jsonObject);
                    }

                    listener.onFinishRequestNetworkSequence(true, statusCode, model);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                // Failures pass only the status code; the body is discarded and the model is null.
                if (listener != null) {
                    listener.onFinishRequestNetworkSequence(false, statusCode, null);
                }
            }
        }).setTag(API_TAG);
    }


    /**
     * 카드더 통신망 점검 절차 생성 요청 실행 결과 수신을 위한 리스너를 설정한다.
     *
     * @param listener 카드더 통신망 점검 절차 생성 요청 실행 결과 수신을 위한 리스너
     */
    public void setListener(CQDNetworkSequenceAPIListener listener) {
        // Takes effect for requests already in flight. Null silently drops their results.
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }


    /**
     * 카드더 통신망 점검 절차 생성 요청 실행 결과 수신을 위한 리스너
     *
     *
     */
    public interface CQDNetworkSequenceAPIListener {

        /**
         * 카드더 통신망 점검 절차 생성 요청 실행 결과를 받는다. <br>
         *
         * @param result               실행 결과 <br>
         *                             true - 성공 <br>
         *                             false - 실패 <br>
         * @param statusCode           실행 결과 상태 코드 <br>
         *                             200 - 성공 <br>
         *                             4XX - 클라이언트(개발 서버를 포함한 단말 디바이스) 오류 <br>
         *                             5XX - 서버 오류
         * @param networkSequenceModel 실행 결과
         */
        void onFinishRequestNetworkSequence(boolean result, int statusCode, CQDNetworkSequenceModel networkSequenceModel);

    }

}
