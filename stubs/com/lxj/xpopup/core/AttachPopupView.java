// Stand-in for XPopup (com.lxj:xpopup, not served by any registry): a popup hanging below its atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    /** Left-aligned with atView, just below it. Without an atView the popup stays centred. */
    @Override
    protected void place(Window window) {
        if (popupInfo.atView == null) return;
        int[] at = new int[2];
        popupInfo.atView.getLocationOnScreen(at);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = at[0];
        lp.y = at[1] + popupInfo.atView.getHeight();
        window.setAttributes(lp);
    }
}
