// Stand-in for NiceSpinner (not served by any registry): a text view showing the selected entry; a tap opens the list.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<Object> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private OnSpinnerItemSelectedListener mListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            ListPopupWindow popup = new ListPopupWindow(getContext());
            popup.setAnchorView(this);
            // The popup lists every entry, the selected one included, whereas NiceSpinner's own
            // drop-down leaves out the entry that is currently selected.
            popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
            popup.setOnItemClickListener((parent, view, position, id) -> {
                setSelectedIndex(position);
                popup.dismiss();
                if (mListener != null) mListener.onItemSelected(this, view, position, id);
            });
            popup.show();
        });
    }

    public <T> void attachDataSource(List<T> list) {
        mItems.clear();
        mItems.addAll(list);
        setSelectedIndex(0);
    }

    /** Shows entry index; the listener is told only of the user's picks. */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        setText(String.valueOf(mItems.get(index)));
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    public OnSpinnerItemSelectedListener getOnSpinnerItemSelectedListener() {
        return mListener;
    }
}
