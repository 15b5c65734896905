// Stand-in for Android-PickerView 3.x (not served by any registry): the dialog that holds a picker's wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * A row of wheels under a top bar. The default bar has 取消 (dismiss) and 确定 (returnData, then
 * dismiss); a custom layout replaces it and wires its own buttons. As a dialog the picker sits in
 * the middle of the screen, otherwise along the bottom edge.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected View clickView;
    private final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(Context context, boolean isDialog, int layoutRes, CustomListener customListener) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button("取消", v -> dismiss()), new LinearLayout.LayoutParams(0, -2, 1));
            bar.addView(button("确定", v -> {
                returnData();
                dismiss();
            }));
            root.addView(bar);
        }
        wheels = new LinearLayout(context);
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (!isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }

    /** A new wheel at the right end of the row; it does not wrap around. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        return wheel;
    }

    /** Reports the wheels' current values to the picker's listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    /** v is handed back to the listener as the view that opened the picker. */
    public void show(View v) {
        clickView = v;
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
