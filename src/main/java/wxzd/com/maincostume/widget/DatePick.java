package wxzd.com.maincostume.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * 日期选择. pickerview's TimePickerView plus a hidden wheel of two-hour periods, 06:00-07:59 to
 * 20:00-21:59. When that wheel is shown, confirming reports its index to the period listener
 * first and then the date to the OnTimeSelectListener.
 */
public class DatePick extends TimePickerView {
    private final NumberPicker period;
    private OnItemSelectedListener periodListener;

    public enum Type {ALL, YEAR_MONTH_DAY}

    private DatePick(Builder builder) {
        super(builder.context, builder.listener, TimePickerView.Type.valueOf(builder.type.name()), null, null, builder.isDialog);
        String[] periods = new String[8];
        for (int i = 0; i < periods.length; i++) {
            periods[i] = String.format("%02d:00-%02d:59", 6 + 2 * i, 7 + 2 * i);
        }
        period = addWheel();
        period.setMinValue(0);
        period.setMaxValue(periods.length - 1);
        period.setDisplayedValues(periods);
        period.setVisibility(View.GONE);
    }

    /** View.VISIBLE shows the period wheel. */
    public DatePick settime_periodVisible(int visibility) {
        period.setVisibility(visibility);
        return this;
    }

    public DatePick setTimePeriodListener(OnItemSelectedListener listener) {
        periodListener = listener;
        return this;
    }

    @Override
    public void returnData() {
        if (periodListener != null && period.getVisibility() == View.VISIBLE) {
            periodListener.onItemSelected(period.getValue());
        }
        super.returnData();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** true shows the picker in the middle of the screen instead of along the bottom. */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public DatePick build() {
            return new DatePick(this);
        }
    }
}
