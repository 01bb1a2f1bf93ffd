/*
 * Carries one int through a Parcel, writing it between a begin and a finish header call.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.creator.ParcelableCreatorFactory;
import app.parcelable.ParcelableBase;
import app.parcel.ParcelWriter;

/**
 * A simple {@link ParcelableBase} that holds a single integer value.
 */

public final class SingleIntParcelable extends ParcelableBase {

  public static final Parcelable.Creator<SingleIntParcelable> CREATOR = new
      ParcelableCreatorFactory(18);
  public final int value;

  public SingleIntParcelable(int value) {
    this.value = value;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int n = ParcelWriter.beginObjectHeader(dest, 20293);
    // The value goes out under field id 2, not 1, so whatever reads it back must look for id 2.
    ParcelWriter.writeInt(dest, 2, this.value);
    ParcelWriter.finishObjectHeader(dest, n);
  }
}
