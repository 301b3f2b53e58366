/*
 * Holds shared protocol constants, a timestamp builder, a string helper backed by native code and
 * a converter from an eight-character number to a six-character menu code. The JSON parsing
 * subclass inherits all of these. The native library loads once, when the class is first
 * initialized, so initialization fails if it cannot be loaded.
 */
package com.pririra.diagnosis.api.codec;

import com.pririra.diagnosis.util.CQDLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CQDCodec {
    private final static String TAG = "CQD Codec";

    public static final String VALUE_BOUND_TYPE_INBOUND = "I";
    public static final String VALUE_BOUND_TYPE_OUTBOUND = "O";
    /**
     * This value is also "N", the same as VALUE_RESULT_FAILURE, so a bare "N" only means something
     * next to the field it came from.
     */
    public static final String VALUE_BOUND_TYPE_UNKNOWN = "N";

    public static final String VALUE_RESULT_SUCCESS = "Y";
    public static final String VALUE_RESULT_FAILURE = "N";
    public static final String VALUE_RESULT_INVALID = "U";

    public static final int VALUE_LEVEL_NORMAL_USER = 0;
    public static final int VALUE_LEVEL_PRIVILEGE_USER = 1;
    public static final int VALUE_LEVEL_EMPLOYEE_USER = 2;
    public static final int VALUE_LEVEL_DEVELOPER_USER = 3;

    static {
        // This runs once per class load and binds nativeGetCString; later calls assume it
        // succeeded.
        System.loadLibrary("chelper");
    }

    public static String getCString(String string){
        // Forwards unchanged to the native method bound in the static block.
        return nativeGetCString(string);
    }

    private static native String nativeGetCString(String string);

    public static String getTimestamp() {
        CQDLog.i(TAG, "getTimestamp");

        Date date = Calendar.getInstance().getTime();
        // The pattern gives 14 digits in the default time zone, and Locale.US keeps them ASCII.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String timestamp = dateFormat.format(date);

        return timestamp;
    }

    public String convertRXMDN2MenuCode(String rxmdn) {
        CQDLog.i(TAG, "convertRXMDN2MenuCode");
        String menuCode = null;

        CQDLog.d(TAG, "rxmdn = " + rxmdn);
        if(rxmdn != null) {
            int rxmdnLength = rxmdn.length();
            if (rxmdnLength == 8) {
                // The first character is skipped: for "01234567" the exchange part is "123" and
                // the service part is "4567".
                String exchangeNumber = rxmdn.substring(1, 4);
                String serviceNumber = rxmdn.substring(4, 8);

                int exchange10 = -1;
                try {
                    exchange10 = Integer.parseInt(exchangeNumber);
                } catch (NumberFormatException e) {
                    CQDLog.printStackTrace(e);
                }

                if (exchange10 > -1) {
                    // 123 becomes "3F" (3*36+15), giving "3F4567". Only exchange values 36 to 999
                    // produce two base-36 characters, so "005" ("5") yields null. A failed parse
                    // leaves -1 and also yields null.
                    String exchangeNumber36 = Integer.toString(exchange10, 36).toUpperCase(Locale.ENGLISH);
                    int receivedLength = exchangeNumber36.length();

                    if (receivedLength == 2) {
                        menuCode = exchangeNumber36 + serviceNumber;
                    } else {
                        CQDLog.d(TAG, "exchangeNumber36 is invalid. exchangeNumber36 = " + exchangeNumber36);
                    }
                } else {
                    CQDLog.d(TAG, "exchange10 is incorrect. exchange10 = " + exchange10);
                }
            } else {
                CQDLog.d(TAG, "The length of rxmdn is not 8.");
            }
        } else {
            CQDLog.d(TAG, "rxmdn is null.");
        }

        return menuCode;
    }
}
