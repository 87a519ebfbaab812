/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it has no ad to
 * give, so every load ends in onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100
    }

    /** Never reached: no ad loads. */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        // Blank View; real one renders the ad.
        return new View(context);
    }
}
