/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), which no package registry serves.
 * register() issues a registration id for the calling app and remembers the app; deliver() is the
 * push server's side: it hands a data message to the app that holds the id, as the broadcast
 * com.google.android.c2dm.intent.RECEIVE on the app's main thread. See README.md, "Stand-ins".
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleCloudMessaging {

    public static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    /** registration id to the application that holds it */
    private static final Map<String, Context> registrations = new ConcurrentHashMap<>();

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String registrationId = UUID.randomUUID().toString().replace("-", "");
        registrations.put(registrationId, context);
        return registrationId;
    }

    /**
     * Server side: sends the data message to the app that holds registrationId.
     *
     * @return false when no app holds that id
     */
    public static boolean deliver(String registrationId, Map<String, String> data) {
        final Context app = registrationId != null ? registrations.get(registrationId) : null;
        if (app == null) {
            return false;
        }
        final Intent intent = new Intent(INTENT_RECEIVE);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(intent));
        return true;
    }
}
