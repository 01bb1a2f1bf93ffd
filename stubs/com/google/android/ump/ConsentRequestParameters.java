// Stand-in for the UMP consent service: see UserMessagingPlatform. The stand-in asks no server,
// so the parameters carry nothing it reads.
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static class Builder {
        /**
         * This is ignored here, while the library sends it with the request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
