/*
 * Single-method callback that AppOpenAdCallback calls after setting AppOpenManager.isShowingAd to
 * true.
 */
package ads;

/** Hears that the app-open ad went full screen; see MyApplication.setAdShownListener. */
public interface AdShownListener {
    void onAdShown();
}
