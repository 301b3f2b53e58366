/*
 * Fetches an arbitrary URL by GET through the shared CQDHttpClient singleton and reports the
 * outcome to one registered listener. get() returns at once. The anonymous handler later logs
 * through its superclass, then calls onFinishGeneralHttpClient with true on success or false on
 * failure, passing the status code and raw body.
 */
package com.pririra.diagnosis.util;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 임의의 URL 을 GET 으로 받아 리스너에 넘기는 클래스 (통신망 점검의 컨텐츠 단계)
 */
public class CQDGeneralHttpClient {

    private static final String TAG = "CQD GeneralHttpClient";

    /**
     * Read when the response arrives, not when get() is called, so setting or clearing it
     * afterward changes who is notified.
     */
    private CQDGeneralHttpClientListener listener = null;

    public void setListener(CQDGeneralHttpClientListener listener) {
        CQDLog.i(TAG, "setListener");
        this.listener = listener;
    }

    public void get(String url, RequestParams params) {
        CQDLog.i(TAG, "get");

        CQDHttpClient.getInstance().get(url, params, new CQDAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);

                // With no listener the response is dropped after logging.
                if (listener != null) {
                    listener.onFinishGeneralHttpClient(true, statusCode, responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

                if (listener != null) {
                    // Failure passes the status code and body the same way, so the listener must
                    // check success before using the bytes.
                    listener.onFinishGeneralHttpClient(false, statusCode, responseBody);
                }
            }
        });
    }

    public interface CQDGeneralHttpClientListener {
        void onFinishGeneralHttpClient(boolean success, int statusCode, byte[] response);
    }
}
