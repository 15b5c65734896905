/*
 * Accepts an edit only if the whole resulting text still reads as digits with at most one point
 * and two decimals.
 */
package wxzd.com.maincostume.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入: 只收数字和一个小数点, 小数最多两位
 */
public class LimitCashFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would be after the edit: the kept prefix, the inserted
        // characters, the kept suffix.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Null keeps the edit and "" rejects it: typing 3 after "12.45" is refused, while an empty
        // field or a lone "." still matches.
        return MONEY.matcher(result).matches() ? null : "";
    }
}
