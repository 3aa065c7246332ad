// Stand-in for Facebook Audience Network's AudienceNetworkAds (the SDK is not served here):
// initialisation succeeds at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
