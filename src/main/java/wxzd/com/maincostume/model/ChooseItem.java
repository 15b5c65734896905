/*
 * Name and value are fixed once the item is built, and the checked flag is its only mutable state.
 * The picker displays the same name that getName returns.
 */
package wxzd.com.maincostume.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A text/value choice for lists and pickers, with a checked flag.
 */
public class ChooseItem implements IPickerViewData {
    private final String name;
    private final String value;
    private boolean checked;

    public ChooseItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
