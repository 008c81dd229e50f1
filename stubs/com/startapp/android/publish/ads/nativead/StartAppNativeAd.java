// Stand-in for StartApp's native ad: holds no ad and loads none. The context may be null.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class StartAppNativeAd {

    public StartAppNativeAd(Context context) {
    }
}
