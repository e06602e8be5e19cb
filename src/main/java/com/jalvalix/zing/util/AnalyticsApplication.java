package com.jalvalix.zing.util;

import android.app.Application;

import com.google.android.gms.analytics.b;
import com.google.android.gms.analytics.e;

/**
 * Informes de Google Analytics
 */
public final class AnalyticsApplication extends Application {

    private e tracker;

    /**
     * Gets the default {@link e} for this {@link Application}.
     * @return tracker
     */
    synchronized public e getTracker() {
        // Synchronized, so concurrent first calls build the tracker only once and later calls
        // return the cached instance.
        if (tracker == null) {
            b analytics = b.a(this);
            tracker = analytics.a("UA-XXXXXXXXX-X");
        }
        return tracker;
    }
}
