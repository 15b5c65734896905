// Stand-in for Umeng analytics (a reporting service, not rebuilt): page starts and stops are taken and sent nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
