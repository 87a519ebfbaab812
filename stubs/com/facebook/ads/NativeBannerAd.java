/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it has no ad to
 * give, so every load ends in onError.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {

    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails synchronously; real loading is asynchronous.
        listener.onError(this, AdError.NO_FILL);
    }

    public void destroy() {
        listener = null;
    }
}
