// Stand-in for the Pgyer SDK (not served by any registry): the SDK tracks the app's activities; this stand-in needs none.
package com.pgyersdk;

import android.app.Application;

public class PgyerActivityManager {
    public static void set(Application application) {
    }
}
