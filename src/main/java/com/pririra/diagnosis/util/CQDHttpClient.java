package com.pririra.diagnosis.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.pririra.diagnosis.CQDCommon;

/**
 * 앱 전체에서 하나만 쓰는 HTTP 클라이언트
 */
public class CQDHttpClient extends AsyncHttpClient {

    private static final String TAG = "CQD HttpClient";

    /** 기본 응답 대기 시간 (5초)  */
    public static final int RESPONSE_TIMEOUT = 5000;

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
     * loopj 는 Context 와 함께 보낸 요청만 기억하므로, cancel() 이 취소할 수 있도록 application context 로 보낸다.
     */
    @Override
    public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        CQDLog.i(TAG, "get");

        return get(CQDCommon.applicationContext, url, params, responseHandler);
    }

    /**
     * 진행 중인 모든 요청을 취소한다.
     */
    public void cancel() {
        CQDLog.i(TAG, "cancel");

        cancelAllRequests(true);
    }
}
