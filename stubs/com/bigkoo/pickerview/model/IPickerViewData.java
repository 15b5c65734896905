// Stand-in for Android-PickerView 3.x (not served by any registry): the text a picker row shows.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
