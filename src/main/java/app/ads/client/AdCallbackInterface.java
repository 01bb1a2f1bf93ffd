/*
 * Binder interface for ad load, start, completion, failure and mute callbacks.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdCallbackInterface extends IInterface
{
  void onLoaded();

  void onStarted();

  void onCompleted();

  void onFailed();

  void setMuted(boolean muted);
}
