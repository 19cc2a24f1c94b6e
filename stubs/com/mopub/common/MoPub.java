// Stand-in for MoPub's MoPub entry point: initialisation does nothing.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     SdkInitializationListener listener) {
    }
}
