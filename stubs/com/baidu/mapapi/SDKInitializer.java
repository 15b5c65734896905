// Stand-in for the Baidu map SDK (not served by any registry): nothing to initialise; positions are handed on as given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static String getCoordType() {
        return "bd09ll";
    }
}
