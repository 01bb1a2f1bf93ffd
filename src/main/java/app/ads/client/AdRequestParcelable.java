/*
 * Immutable value object for one ad request that crosses process boundaries as a Parcel. The
 * constructor stores all 25 fields, putting empty containers in place of three that may arrive
 * null; equals and hashCode cover 24 of them; writeToParcel writes all 25 under fixed ids between
 * a begin and a finish header call. AdRequestBuilder is one producer, and CREATOR is what
 * AdLoaderStub uses to read one back.
 */
package app.ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.z5_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.creator.ParcelableCreatorFactory;
import app.parcelable.ParcelableBase;
import app.parcel.ParcelWriter;

public final class AdRequestParcelable extends ParcelableBase {

  /**
   * AdLoaderStub hands this creator to uc.a for each incoming request.
   */
  public static final Parcelable.Creator<AdRequestParcelable> CREATOR = new
      ParcelableCreatorFactory(24);
  public final int versionCode;
  public final long timestamp;
  public final Bundle extras;
  public final int requestType;
  public final List keywords;
  public final boolean debugEnabled;
  public final int orientation;
  public final boolean manualImpressions;
  public final String contentUrl;
  public final AdSizeParcel adSize;
  public final Location location;
  public final String publisherId;
  public final Bundle customTargeting;
  public final Bundle publisherExtras;
  public final List testDevices;
  public final String mediationConfig;
  public final String requestAgent;
  public final boolean testModeEnabled;
  public final AppInfoParcel appInfo;
  public final int maxAdContentRating;
  public final String categoryExclusions;
  public final List neighbourhoods;
  public final int tagForChildDirected;
  public final String mediationAdapterIds;
  public final int tagForUnderAge;

  /**
   * Many parameters share a type (six Strings, six ints, three each of Bundle, List and boolean),
   * so a swapped argument still compiles; callers must follow this order exactly.
   */
  public AdRequestParcelable(int versionCode, long timestamp, Bundle extras,
      int requestType, List keywords, boolean debugEnabled, int orient, boolean manualImpressions,
      String contentUrl, AdSizeParcel adSize, Location location, String publisherId,
      Bundle customTargeting, Bundle publisherExtras, List testDevices, String mediationConfig,
      String requestAgent, boolean testModeEnabled, AppInfoParcel appInfo,
      int maxAdContentRating, String categoryExclusions, List neighbourhoods, int tagForChildDirected,
      String mediationAdapterIds, int tagForUnderAge) {
    this.versionCode = versionCode;
    this.timestamp = timestamp;
    // A null extras becomes a fresh empty Bundle, so this field is never null.
    if (extras == null) {
      extras = new Bundle();
    }

    this.extras = extras;
    this.requestType = requestType;
    this.keywords = keywords;
    this.debugEnabled = debugEnabled;
    this.orientation = orient;
    this.manualImpressions = manualImpressions;
    this.contentUrl = contentUrl;
    this.adSize = adSize;
    this.location = location;
    this.publisherId = publisherId;
    // Same null-to-empty rule for customTargeting.
    if (customTargeting == null) {
      customTargeting = new Bundle();
    }

    this.customTargeting = customTargeting;
    // publisherExtras, keywords and testDevices get no such default and may stay null.
    this.publisherExtras = publisherExtras;
    this.testDevices = testDevices;
    this.mediationConfig = mediationConfig;
    this.requestAgent = requestAgent;
    this.testModeEnabled = testModeEnabled;
    this.appInfo = appInfo;
    this.maxAdContentRating = maxAdContentRating;
    this.categoryExclusions = categoryExclusions;
    // neighbourhoods gets an empty ArrayList in place of null.
    if (neighbourhoods == null) {
      neighbourhoods = new ArrayList();
    }

    this.neighbourhoods = neighbourhoods;
    this.tagForChildDirected = tagForChildDirected;
    this.mediationAdapterIds = mediationAdapterIds;
    this.tagForUnderAge = tagForUnderAge;
  }

  @Override
  public final boolean equals(Object obj) {
    // Anything not an AdRequestParcelable, null included, is unequal.
    if (obj instanceof AdRequestParcelable) {
      AdRequestParcelable adRequestParcelable = (AdRequestParcelable) obj;
      // Primitives compare with ==, Bundles go through w4_2.l and other references through z5_2.e;
      // appInfo is never compared, so two requests differing only in appInfo are equal although
      // writeToParcel writes them differently.
      return this.versionCode == adRequestParcelable.versionCode
          && this.timestamp == adRequestParcelable.timestamp
          && w4_2.l(this.extras, adRequestParcelable.extras)
          && this.requestType == adRequestParcelable.requestType
          && z5_2.e(this.keywords, adRequestParcelable.keywords)
          && this.debugEnabled == adRequestParcelable.debugEnabled
          && this.orientation == adRequestParcelable.orientation
          && this.manualImpressions == adRequestParcelable.manualImpressions
          && z5_2.e(this.contentUrl, adRequestParcelable.contentUrl)
          && z5_2.e(this.adSize, adRequestParcelable.adSize)
          && z5_2.e(this.location, adRequestParcelable.location)
          && z5_2.e(this.publisherId, adRequestParcelable.publisherId)
          && w4_2.l(this.customTargeting, adRequestParcelable.customTargeting)
          && w4_2.l(this.publisherExtras, adRequestParcelable.publisherExtras)
          && z5_2.e(this.testDevices, adRequestParcelable.testDevices)
          && z5_2.e(this.mediationConfig, adRequestParcelable.mediationConfig)
          && z5_2.e(this.requestAgent, adRequestParcelable.requestAgent)
          && this.testModeEnabled == adRequestParcelable.testModeEnabled
          && this.maxAdContentRating == adRequestParcelable.maxAdContentRating
          && z5_2.e(this.categoryExclusions, adRequestParcelable.categoryExclusions)
          && z5_2.e(this.neighbourhoods, adRequestParcelable.neighbourhoods)
          && this.tagForChildDirected == adRequestParcelable.tagForChildDirected
          && z5_2.e(this.mediationAdapterIds, adRequestParcelable.mediationAdapterIds)
          && this.tagForUnderAge == adRequestParcelable.tagForUnderAge;

    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // appInfo is not part of the hash, matching equals()
    Object[] arrayOfObject = new Object[24];
    // Slots follow field order without appInfo, so indices stop at 23 for 24 fields; primitives
    // are boxed to Integer, Long or Boolean.
    arrayOfObject[0] = this.versionCode;
    arrayOfObject[1] = this.timestamp;
    arrayOfObject[2] = this.extras;
    arrayOfObject[3] = this.requestType;
    arrayOfObject[4] = this.keywords;
    arrayOfObject[5] = this.debugEnabled;
    arrayOfObject[6] = this.orientation;
    arrayOfObject[7] = this.manualImpressions;
    arrayOfObject[8] = this.contentUrl;
    arrayOfObject[9] = this.adSize;
    arrayOfObject[10] = this.location;
    arrayOfObject[11] = this.publisherId;
    arrayOfObject[12] = this.customTargeting;
    arrayOfObject[13] = this.publisherExtras;
    arrayOfObject[14] = this.testDevices;
    arrayOfObject[15] = this.mediationConfig;
    arrayOfObject[16] = this.requestAgent;
    arrayOfObject[17] = this.testModeEnabled;
    arrayOfObject[18] = this.maxAdContentRating;
    arrayOfObject[19] = this.categoryExclusions;
    arrayOfObject[20] = this.neighbourhoods;
    arrayOfObject[21] = this.tagForChildDirected;
    arrayOfObject[22] = this.mediationAdapterIds;
    arrayOfObject[23] = this.tagForUnderAge;
    // Arrays.hashCode folds the slots as 31 times the running value plus each element's hash,
    // starting from 1, a null slot adding 0; for example two slots 1 and 2 give 31*(31*1+1)+2 =
    // 994. A field may be hashed here only if equals also compares it.
    return Arrays.hashCode(arrayOfObject);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The value from beginObjectHeader is kept in n and handed back to finishObjectHeader, and
    // every field write must sit between the two calls.
    int n = ParcelWriter.beginObjectHeader(dest, 20293);
    // Field ids run 1 to 25 in declaration order and are what identifies each value in the output;
    // renumbering or reusing one changes the encoding.
    ParcelWriter.writeInt(dest, 1, this.versionCode);
    ParcelWriter.writeLong(dest, 2, this.timestamp);
    ParcelWriter.writeBundle(dest, 3, this.extras);
    ParcelWriter.writeInt(dest, 4, this.requestType);
    ParcelWriter.writeList(dest, 5, this.keywords);
    ParcelWriter.writeBoolean(dest, 6, this.debugEnabled);
    ParcelWriter.writeInt(dest, 7, this.orientation);
    ParcelWriter.writeBoolean(dest, 8, this.manualImpressions);
    ParcelWriter.writeString(dest, 9, this.contentUrl);
    // adSize, location and appInfo are nested Parcelables and receive the caller's flags.
    ParcelWriter.writeParcelable(dest, 10, this.adSize, flags);
    ParcelWriter.writeParcelable(dest, 11, this.location, flags);
    ParcelWriter.writeString(dest, 12, this.publisherId);
    ParcelWriter.writeBundle(dest, 13, this.customTargeting);
    ParcelWriter.writeBundle(dest, 14, this.publisherExtras);
    ParcelWriter.writeList(dest, 15, this.testDevices);
    ParcelWriter.writeString(dest, 16, this.mediationConfig);
    ParcelWriter.writeString(dest, 17, this.requestAgent);
    ParcelWriter.writeBoolean(dest, 18, this.testModeEnabled);
    // appInfo is written as field 19 even though equals and hashCode ignore it.
    ParcelWriter.writeParcelable(dest, 19, this.appInfo, flags);
    ParcelWriter.writeInt(dest, 20, this.maxAdContentRating);
    ParcelWriter.writeString(dest, 21, this.categoryExclusions);
    ParcelWriter.writeList(dest, 22, this.neighbourhoods);
    ParcelWriter.writeInt(dest, 23, this.tagForChildDirected);
    ParcelWriter.writeString(dest, 24, this.mediationAdapterIds);
    ParcelWriter.writeInt(dest, 25, this.tagForUnderAge);
    ParcelWriter.finishObjectHeader(dest, n);
  }
}
