// Stand-in for Appnext's Appnext entry point: initialisation does nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    private Appnext() {
    }

    public static void init(Context context) {
    }
}
