// Stand-in for the Google Mobile Ads SDK (stubs/ads): the app is built and run without the ad
// service, so nothing is initialised and no ads are shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
