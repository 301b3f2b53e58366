/*
 * A base loopj response handler that only logs each outcome: the status code and body length, plus
 * the error on failure. Subclasses override both callbacks, call super for the log, then pass the
 * result on.
 */
package com.pririra.diagnosis.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * API 들이 공통으로 쓰는 응답 핸들러. 각 API 는 super 를 불러 결과를 로그로 남긴다.
 */
public class CQDAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    private static final String TAG = "CQD AsyncHttpResponseHandler";

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        CQDLog.i(TAG, "onSuccess");
        // A null body is logged as 0 bytes instead of throwing.
        CQDLog.d(TAG, "statusCode = " + statusCode + ", body = " + (responseBody != null ? responseBody.length : 0) + " bytes");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CQDLog.i(TAG, "onFailure");
        CQDLog.d(TAG, "statusCode = " + statusCode + ", body = " + (responseBody != null ? responseBody.length : 0) + " bytes, error = " + error);
    }
}
