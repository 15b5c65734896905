// Stand-in for XPopup (com.lxj:xpopup, not served by any registry): the builder of popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean b) {
            info.isDestroyOnDismiss = b;
            return this;
        }

        public Builder maxHeight(int px) {
            info.maxHeight = px;
            return this;
        }

        public Builder autoOpenSoftInput(boolean b) {
            info.autoOpenSoftInput = b;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean b) {
            info.isDismissOnTouchOutside = b;
            return this;
        }

        public Builder dismissOnBackPressed(boolean b) {
            info.isDismissOnBackPressed = b;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /** An empty title shows no title row. */
        public BasePopupView asBottomList(String title, String[] data, OnSelectListener listener) {
            return asCustom(new BottomPopupView(context) {
                @Override
                protected void onCreate() {
                    addView(list(this, title, data, null, listener));
                }
            });
        }

        /** iconIds, if given, go left of the item with the same index. */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asCustom(new AttachPopupView(context) {
                @Override
                protected void onCreate() {
                    addView(list(this, null, data, iconIds, listener));
                }
            });
        }
    }

    /** One row per item; a tap reports the item's index and text, then dismisses the popup. */
    private static View list(BasePopupView popup, String title, String[] data, int[] iconIds, OnSelectListener listener) {
        Context context = popup.getContext();
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        for (int i = title == null || title.isEmpty() ? 0 : -1; i < data.length; i++) {
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(15);
            row.setTextColor(i < 0 ? Color.GRAY : Color.BLACK);
            row.setText(i < 0 ? title : data[i]);
            if (i >= 0) {
                if (iconIds != null && i < iconIds.length) {
                    row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                    row.setCompoundDrawablePadding(pad / 2);
                }
                int position = i;
                row.setOnClickListener(v -> {
                    listener.onSelect(position, data[position]);
                    popup.dismiss();
                });
            }
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        return scroll;
    }
}
