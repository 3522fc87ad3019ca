// Stand-in for the AWS Mobile SDK (com.amazonaws): local Cognito credentials and S3 transfers to the backend stand-in; the real SDK talks to AWS.
package com.amazonaws.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.regions.Regions;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

/**
 * Unauthenticated identity of this install: the identity id ("<region>:<uuid>") is made once and kept in the
 * app's SharedPreferences like the real provider's cache; session credentials are made locally, kept there
 * too, and made anew an hour later.
 */
public class CognitoCachingCredentialsProvider implements AWSCredentialsProvider {

    private static final String PREFS_NAME = "com.amazonaws.android.auth";
    private static final long LIFETIME_MILLIS = 60 * 60 * 1000L;
    private static final long REFRESH_THRESHOLD_MILLIS = 5 * 60 * 1000L;
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences prefs;
    private final String identityPoolId;
    private final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.identityPoolId = identityPoolId;
        this.region = region;
    }

    public String getIdentityId() {
        synchronized (CognitoCachingCredentialsProvider.class) {
            // The identity id is a random UUID made on the device with the region name in front,
            // while the real provider gets one from the Cognito service when none is cached.
            String identityId = prefs.getString(key("identityId"), null);
            if (identityId == null) {
                identityId = region.getName() + ":" + UUID.randomUUID();
                prefs.edit().putString(key("identityId"), identityId).commit();
            }
            return identityId;
        }
    }

    @Override
    public AWSSessionCredentials getCredentials() {
        synchronized (CognitoCachingCredentialsProvider.class) {
            getIdentityId();
            long now = System.currentTimeMillis();
            if (prefs.getLong(key("expirationDate"), 0) - now < REFRESH_THRESHOLD_MILLIS) {
                // The access key, secret key and session token are random values made on the
                // device, while the real provider gets them from AWS.
                StringBuilder accessKey = new StringBuilder("ASIA");
                for (int i = 0; i < 16; i++) {
                    accessKey.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
                }
                prefs.edit()
                        .putString(key("accessKey"), accessKey.toString())
                        .putString(key("secretKey"), random(30))
                        .putString(key("sessionToken"), random(96))
                        .putLong(key("expirationDate"), now + LIFETIME_MILLIS)
                        .commit();
            }
            return new BasicSessionCredentials(prefs.getString(key("accessKey"), null),
                    prefs.getString(key("secretKey"), null), prefs.getString(key("sessionToken"), null));
        }
    }

    private String key(String name) {
        return identityPoolId + "." + name;
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        return Base64.getEncoder().encodeToString(value);
    }
}
