// Stand-in for the Google Mobile Ads SDK: see AdLoader; no native ad is ever made here.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
