/*
 * Adapts a Facebook Audience Network banner to AdMob mediation by acting as both the mediated
 * banner and the Facebook ad listener. The constructor keeps only the load callback. A load event
 * reports success through that callback and stores the banner callback it returns, which later
 * click and impression events forward to. An error event is converted to an AdMob error, logged
 * and reported as a load failure. getView hands back the container field.
 */
package app.ads2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class FacebookBannerAd implements MediationBannerAd, AdListener {
    public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    /**
     * Null until onAdLoaded stores it, so any click or impression that arrives earlier is dropped
     * by the null checks below.
     */
    public MediationBannerAdCallback adCallback;
    public FrameLayout adContainer;
    public AdView adView;

    public FacebookBannerAd(MediationBannerAdConfiguration adConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback, b7.e_2 extra) { this.loadCallback = callback; }

    @Override
    public final View getView() {return this.adContainer;}

    @Override
    public final void onError(Ad ad, AdError error) {
        com.google.android.gms.ads.AdError adError = FacebookMediationAdapter.getAdError(error);
        Log.w(FacebookMediationAdapter.TAG, adError.getMessage());
        this.loadCallback.onFailure(adError);
    }

    @Override
    public final void onAdLoaded(Ad ad) {this.adCallback = this.loadCallback.onSuccess(this);}

    @Override
    public final void onAdClicked(Ad ad) {
        if (this.adCallback != null) {
            this.adCallback.reportAdClicked();
            this.adCallback.onAdOpened();
            this.adCallback.onAdLeftApplication();
        }

    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        if (this.adCallback != null) {
            this.adCallback.reportAdImpression();
        }

    }
}
