/*
 * Gathers request settings in public mutable fields with defaults, and build turns them into a new
 * AdRequestParcelable. The Bundles and lists go in by reference, so editing them after build also
 * changes the built request.
 */
package app.ads.client;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AdRequestBuilder {

  public final Bundle customTargeting;
  public final Bundle publisherExtras;
  public final ArrayList categoryExclusions;
  public int maxAdContentRating;
  public Bundle extras;
  public List testDevices;
  public boolean manualImpressions;
  public int orientation;
  public String contentUrl;
  public final ArrayList keywords;
  public int timeoutMillis;

  public AdRequestBuilder() {
    extras = new Bundle();
    testDevices = new ArrayList();
    manualImpressions = false;
    orientation = -1;
    customTargeting = new Bundle();
    publisherExtras = new Bundle();
    keywords = new ArrayList();
    maxAdContentRating = -1;
    contentUrl = null;
    categoryExclusions = new ArrayList();
    // TimeUnit turns 60 seconds into 60000 milliseconds, cast to int.
    timeoutMillis = ((int) TimeUnit.SECONDS.toMillis(60));
  }

  public final AdRequestParcelable build() {
    // Arguments bind by position, not name: versionCode is fixed at 8, timestamp and requestType
    // at -1, the rest are builder fields or null, false or 0, so check each slot against the
    // constructor's order before changing one.
    return new AdRequestParcelable(8, -1L, this.extras, -1, this.testDevices,
        this.manualImpressions, this.orientation, false, (String) null, (AdSizeParcel) null, (Location) null,
        (String) null, this.customTargeting, this.publisherExtras, this.keywords, (String) null,
        (String) null, false, (AppInfoParcel) null, this.maxAdContentRating, this.contentUrl,
        this.categoryExclusions, this.timeoutMillis, (String) null, 0);
  }
}
