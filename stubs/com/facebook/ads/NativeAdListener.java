/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it has no ad to
 * give, so every load ends in onError.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
