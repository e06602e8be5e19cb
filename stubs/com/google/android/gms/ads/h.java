/*
 * Stand-in for the ad view of Google Mobile Ads (play-services-ads, not served here), under the
 * name the app's code uses. Plain: it shows no ad.
 */
package com.google.android.gms.ads;

public class h {

    /** Shows the ad; the stand-in has none to show. */
    public void b() {
    }
}
