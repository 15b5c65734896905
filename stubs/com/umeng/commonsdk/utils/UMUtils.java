// Stand-in for Umeng's common SDK utilities: whether this is the app's main process.
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class UMUtils {
    public static boolean isMainProgress(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || context.getPackageName().equals(Application.getProcessName());
    }
}
