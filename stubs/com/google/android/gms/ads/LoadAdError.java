// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served here): the error every load
// of the stand-in reports (code 3, no fill).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
