// Stand-in for the StartApp ads SDK: initialising it does nothing and no ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean option) {
    }
}
