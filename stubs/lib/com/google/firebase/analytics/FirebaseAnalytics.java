// Stand-in for Firebase (com.google.firebase): app, messaging token and analytics kept on the device; the real SDK needs Google services.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Logged events are kept in order (name, parameters) and can be read back with getLoggedEvents. */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Like the real SDK, drops (and logs) events whose name is not 1-40 letters, digits or underscores starting with a letter. */
    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.w("FA", "Invalid event name, event not logged: " + name);
            return;
        }
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        events.add(Pair.create(name, copy));
        Log.v("FA", "Logging event: " + name + ", " + copy);
    }

    public List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
