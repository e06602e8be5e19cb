/*
 * Stand-in for the rewarded-video ad listener type of Google Mobile Ads (play-services-ads, not
 * served here), under the name the app's code uses. Plain: no ad ever calls it.
 */
package com.google.android.gms.ads.reward;

public interface b {
}
