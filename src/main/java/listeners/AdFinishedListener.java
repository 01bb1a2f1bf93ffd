/*
 * Single-method callback that lets a screen continue after the interstitial step.
 */
package listeners;

/**
 * Called when an interstitial has been shown and closed, or was skipped, so the screen can go on.
 */
public interface AdFinishedListener {
    void onAdFinished();
}
