// Stand-in for PreventKeyboardBlockUtil (not served by any registry): while registered, lifts the button view above the soft keyboard.
package com.hyb.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class PreventKeyboardBlockUtil {
    private static PreventKeyboardBlockUtil sInstance;
    private final Activity mActivity;
    private View mBtnView;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = this::follow;

    private PreventKeyboardBlockUtil(Activity activity) {
        mActivity = activity;
    }

    /** One instance per activity, so the activity's unRegister reaches what it registered. */
    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) sInstance = new PreventKeyboardBlockUtil(activity);
        return sInstance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        mBtnView = btnView;
        return this;
    }

    public void register() {
        root().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void unRegister() {
        root().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        if (mBtnView != null) mBtnView.setTranslationY(0);
    }

    private View root() {
        return mActivity.getWindow().getDecorView();
    }

    /** The visible frame ends where the keyboard starts; the button is moved up by as much as it reaches below it. */
    private void follow() {
        if (mBtnView == null) return;
        Rect visible = new Rect();
        root().getWindowVisibleDisplayFrame(visible);
        int[] at = new int[2];
        mBtnView.getLocationOnScreen(at);
        float bottom = at[1] - mBtnView.getTranslationY() + mBtnView.getHeight();
        mBtnView.setTranslationY(Math.min(0, visible.bottom - bottom));
    }
}
