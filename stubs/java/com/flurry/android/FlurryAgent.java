package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's session calls: it only logs the session start and end and sends
 * nothing anywhere.
 */
public final class FlurryAgent {
    private static final String LOG_TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    /** Logs that a session started for this context. The API key is not used. */
    public static void onStartSession(Context context, String apiKey) {
        Log.i(LOG_TAG, "Session start: " + context.getClass().getSimpleName());
    }

    /** Logs that the session of this context ended. */
    public static void onEndSession(Context context) {
        Log.i(LOG_TAG, "Session end: " + context.getClass().getSimpleName());
    }
}
