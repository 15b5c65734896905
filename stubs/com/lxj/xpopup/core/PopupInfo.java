// Stand-in for XPopup (com.lxj:xpopup, not served by any registry): the options XPopup.Builder sets on a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean isDestroyOnDismiss, autoOpenSoftInput, isDismissOnTouchOutside = true, isDismissOnBackPressed = true;
    /** Height cap in px, 0 for none. */
    public int maxHeight;
    public View atView;
}
