// Stand-in for Google Mobile Ads' AdapterStatus (the SDK is not served here); the stand-in has no
// mediation adapters, so none is ever handed out.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
