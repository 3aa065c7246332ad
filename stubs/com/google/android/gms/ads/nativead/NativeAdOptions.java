// Stand-in for Google Mobile Ads' NativeAdOptions (the SDK is not served here): default options.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions(Builder builder) {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
