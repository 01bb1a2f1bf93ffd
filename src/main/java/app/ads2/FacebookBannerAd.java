package app.ads2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;

import d5.e_2;
import d5.j_2;
import d5.k_2;
import d5.l_2;

public final class FacebookBannerAd implements j_2, AdListener {
    public final e_2 loadCallback;
    public k_2 adCallback;
    public FrameLayout adContainer;
    public AdView adView;

    public FacebookBannerAd(l_2 adConfiguration, e_2 callback, b7.e_2 extra) { this.loadCallback = callback; }

    @Override
    public final View getView() {return this.adContainer;}

    @Override
    public final void onError(Ad ad, AdError error) {
        // The Facebook AdError is converted, logged under the adapter tag, and then reported as
        // the load failure.
        s4.a_2 adError = FacebookMediationAdapter.getAdError(error);
        Log.w(FacebookMediationAdapter.TAG, adError.b);
        this.loadCallback.h(adError);
    }

    @Override
    public final void onAdLoaded(Ad ad) {this.adCallback = (k_2) this.loadCallback.onSuccess(this);}

    @Override
    public final void onAdClicked(Ad ad) {
        if (this.adCallback != null) {
            this.adCallback.i();
            this.adCallback.d();
            this.adCallback.a();
        }

    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        if (this.adCallback != null) {
            this.adCallback.h();
        }

    }
}
