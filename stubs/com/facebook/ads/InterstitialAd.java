/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it has no ad to
 * give, so every load ends in onError.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails synchronously; real loads are asynchronous.
        listener.onError(this, AdError.NO_FILL);
    }

    /** Never reached: no ad loads. */
    public boolean show() {
        return false;
    }
}
