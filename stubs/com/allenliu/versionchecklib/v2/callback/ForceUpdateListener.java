// Stand-in for versionchecklib 2.x (not served by any registry): told when a forced update is declined.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
