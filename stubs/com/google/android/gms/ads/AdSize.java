// Stand-in for the Google Mobile Ads SDK: an anchored adaptive banner is as wide as asked and
// 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is fixed at 50, while the library derives it.
        return new AdSize(width, 50);
    }
}
