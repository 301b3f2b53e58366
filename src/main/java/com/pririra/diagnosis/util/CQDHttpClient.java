package com.pririra.diagnosis.util;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 앱 전체에서 하나만 쓰는 HTTP 클라이언트
 */
public class CQDHttpClient extends AsyncHttpClient {

    private static final String TAG = "CQD HttpClient";

    /** 기본 응답 대기 시간 (5초)  */
    private static final int RESPONSE_TIMEOUT = 5000;

    private static CQDHttpClient instance = null;

    public static synchronized CQDHttpClient getInstance() {
        CQDLog.i(TAG, "getInstance");

        if (instance == null) {
            instance = new CQDHttpClient();
        }
        return instance;
    }

    private CQDHttpClient() {
        CQDLog.i(TAG, "CQDHttpClient");

        setResponseTimeout(RESPONSE_TIMEOUT);
    }

    /**
     * 진행 중인 모든 요청을 취소한다.
     */
    public void cancel() {
        CQDLog.i(TAG, "cancel");

        cancelAllRequests(true);
    }
}
