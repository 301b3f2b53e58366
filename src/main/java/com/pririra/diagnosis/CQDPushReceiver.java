/*
 * Relays a push message into the app's own process. It reads the "sequence" string extra and
 * rebroadcasts it through LocalBroadcastManager, so only receivers registered locally for
 * LOCALBROADCAST_INTENTFILTER_PUSH see it.
 */
package com.pririra.diagnosis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pririra.diagnosis.util.CQDLog;

/**
 * GCM push 메시지 수신
 * <br>    메시지의 sequence 를 로컬 브로드캐스트로 통신망 점검 화면(CQDNetworkFragment)에 넘긴다.
 */
public class CQDPushReceiver extends BroadcastReceiver {

    private final static String TAG = "CQD PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        CQDLog.i(TAG, "onReceive");

        // A missing extra gives null, and that null is forwarded unchanged.
        String sequence = intent.getStringExtra("sequence");
        CQDLog.d(TAG, "sequence = " + sequence);

        // This action must equal the filter the listening screen registers with, or the message is
        // silently dropped.
        Intent localIntent = new Intent("LOCALBROADCAST_INTENTFILTER_PUSH");
        localIntent.putExtra("sequence", sequence);
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }
}
