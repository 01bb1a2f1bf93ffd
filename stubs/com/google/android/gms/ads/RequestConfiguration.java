// Stand-in for the Google Mobile Ads SDK: the settings applied to every ad request; with no ad
// served here, the test device ids it is given change nothing.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            // The ids are dropped here, while the library stores them.
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
