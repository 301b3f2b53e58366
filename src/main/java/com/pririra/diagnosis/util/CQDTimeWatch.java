package com.pririra.diagnosis.util;

import android.os.SystemClock;

/**
 * 경과 시간 측정 클래스
 */
public class CQDTimeWatch {

    private static final String TAG = "CQD TimeWatch";

    private long startTime;

    /**
     * 지금부터 시간을 재는 watch 를 만든다.
     */
    public static CQDTimeWatch start() {
        CQDLog.i(TAG, "start");

        CQDTimeWatch timeWatch = new CQDTimeWatch();
        timeWatch.reset();
        return timeWatch;
    }

    /**
     * 시작 시각을 지금으로 되돌린다.
     */
    public void reset() {
        CQDLog.i(TAG, "reset");

        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * @return 시작(또는 마지막 reset) 이후 경과 시간 (ms)
     */
    public long time() {
        CQDLog.i(TAG, "time");

        return SystemClock.elapsedRealtime() - startTime;
    }
}
