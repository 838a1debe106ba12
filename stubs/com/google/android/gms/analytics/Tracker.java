/*
 * Stand-in for Google Analytics' Tracker: logs each hit with the current screen name and sends
 * nothing.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Analytics";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only logs; the real Tracker sends the hit to Analytics.
     */
    public void send(Map<String, String> params) {
        Log.i(TAG, trackingId + " " + screenName + " " + params + " (not sent)");
    }
}
