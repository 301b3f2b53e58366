package com.pririra.diagnosis.util;

import android.util.Log;

import com.pririra.diagnosis.CQDConstant;

/**
 * 로그 출력 클래스
 * <br>    모든 로그는 CQDConstant.TAG 로 출력되고, 호출한 클래스의 tag 는 메시지 앞에 붙는다.
 */
public class CQDLog {

    /** 로그 출력 여부  */
    private static boolean enable = true;

    /** 이 레벨 이상의 로그만 출력 (android.util.Log 의 priority, 0 이면 전부)  */
    private static int level = 0;

    public static void setEnable(boolean enable) {
        CQDLog.enable = enable;
    }

    public static void setLevel(int level) {
        CQDLog.level = level;
    }

    public static void i(String tag, String message) {
        print(Log.INFO, tag, message);
    }

    public static void d(String tag, String message) {
        print(Log.DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    public static void printStackTrace(Throwable throwable) {
        print(Log.ERROR, "Exception", Log.getStackTraceString(throwable));
    }

    private static void print(int priority, String tag, String message) {
        if (enable && priority >= level) {
            Log.println(priority, CQDConstant.TAG, "[" + tag + "] " + message);
        }
    }
}
