// Stand-in for Android-PickerView 3.x (not served by any registry): a date and time picker.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for year, month, day, hour, minute and second; the type shows some of them. It opens at
 * the current time. With a range, the year wheel spans it and a pick outside it is moved to its
 * nearest end.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final OnTimeSelectListener listener;
    private final Calendar start, end;

    /** The wheels each type shows, as from and to indexes into FIELDS. */
    public enum Type {
        ALL(0, 5), YEAR_MONTH_DAY(0, 2), HOURS_MINS(3, 4);

        final int from, to;

        Type(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    protected TimePickerView(Context context, OnTimeSelectListener listener, Type type,
                             Calendar start, Calendar end, boolean isDialog) {
        super(context, isDialog, 0, null);
        this.listener = listener;
        this.start = start;
        this.end = end;
        Calendar now = clamp(Calendar.getInstance());
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setMinValue(i == 0 ? (start == null ? 1900 : start.get(Calendar.YEAR)) : i == 1 || i == 2 ? 1 : 0);
            wheels[i].setMaxValue(new int[]{end == null ? 2100 : end.get(Calendar.YEAR), 12, 31, 23, 59, 59}[i]);
            wheels[i].setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i].setVisibility(i >= type.from && i <= type.to ? View.VISIBLE : View.GONE);
        }
        wheels[0].setOnValueChangedListener((w, o, n) -> fitDays());
        wheels[1].setOnValueChangedListener((w, o, n) -> fitDays());
        fitDays();
    }

    /** The day wheel ends at the last day of the picked month. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar c) {
        if (start != null && c.before(start)) return (Calendar) start.clone();
        if (end != null && c.after(end)) return (Calendar) end.clone();
        return c;
    }

    @Override
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            picked.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        listener.onTimeSelect(clamp(picked).getTime(), clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;
        private Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(context, listener, type, start, end, false);
        }
    }
}
