// Stand-in for Google Mobile Ads' MediaContent (the SDK is not served here).
package com.google.android.gms.ads;

public interface MediaContent {
}
