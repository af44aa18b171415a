/* Stand-in for the fallback full-screen ad service, which is not rebuilt here: it shows no ad. */
package com.velvano.makarsankrantiphotoframes.ads;

import android.app.Activity;

public class FallbackAdManager
{
    public static void showFullAds(Activity activity)
    {
    }
}
