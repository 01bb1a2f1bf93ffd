/*
 * Single-method callback that AppOpenAdCallback calls after it has cleared the dismissed ad's
 * state.
 */
package ads;

/** Hears that the app-open ad was closed; see MyApplication.setAdDismissListener. */
public interface AdDismissListener {
    void onAdDismissed();
}
