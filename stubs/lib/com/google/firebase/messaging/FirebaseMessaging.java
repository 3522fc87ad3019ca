// Stand-in for Firebase (com.google.firebase): app, messaging token and analytics kept on the device; the real SDK needs Google services.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Base64;

/** The registration token of this install: made once, kept in the app's SharedPreferences. */
public class FirebaseMessaging {

    private static final String PREFS_NAME = "com.google.android.gms.appid";
    private static final String KEY_TOKEN = "|T|token";
    private static FirebaseMessaging instance;

    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                // The token is random bytes made on the device in the shape of a registration
                // token, while the real SDK gets its token from the Firebase Cloud Messaging
                // service.
                SecureRandom random = new SecureRandom();
                byte[] installation = new byte[16];
                byte[] registration = new byte[100];
                random.nextBytes(installation);
                random.nextBytes(registration);
                Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
                token = encoder.encodeToString(installation).substring(0, 22) + ":APA91b" + encoder.encodeToString(registration);
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }
}
