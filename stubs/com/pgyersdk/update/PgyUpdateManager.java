// Stand-in for the Pgyer SDK (not served by any registry): an update check that asks no server. It reports no update
// unless the run sets the system property "pgyer.update.url" (and optionally "pgyer.update.note"): then that update.
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

public class PgyUpdateManager {
    public static class Builder {
        private UpdateManagerListener mListener;

        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean delete) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            mListener = listener;
            return this;
        }

        public void register() {
            String url = System.getProperty("pgyer.update.url");
            if (mListener == null) return;
            if (url == null) mListener.onNoUpdateAvailable();
            else mListener.onUpdateAvailable(new AppBean(url, System.getProperty("pgyer.update.note", "")));
        }
    }
}
