// Stand-in for UMP's ConsentRequestParameters (not served here): default parameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters(Builder builder) {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
