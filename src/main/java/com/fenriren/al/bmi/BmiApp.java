/*
 * Application that hands out analytics trackers on demand, building each one from the shared
 * GoogleAnalytics instance on first request and caching it per TrackerName.
 */
package com.fenriren.al.bmi;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class BmiApp extends Application {

    // No analytics property is configured; the stand-in in stubs/ sends nothing.
    private static final String PROPERTY_ID = "UA-00000000-0";

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so that two threads asking for a missing tracker cannot both create one; after
     * the first call, every call for the same name returns the same Tracker.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return trackers.get(trackerName);
    }
}
