/*
 * Stand-in for the full-screen ad service, which is not rebuilt here: it shows no ad and answers
 * false, so callers go on to FallbackAdManager.
 */
package com.velvano.makarsankrantiphotoframes.ads;

import android.app.Activity;

public class FullAdManager
{
    /** Returns whether an ad was shown: never, here. */
    public static boolean showFullAds(Activity activity)
    {
        return false;
    }
}
