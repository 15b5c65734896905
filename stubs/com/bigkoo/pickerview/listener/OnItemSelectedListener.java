// Stand-in for Android-PickerView 3.x (not served by any registry): the pick of a wheel, by index.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
