/*
 * Input filter that accepts an edit only when the whole resulting text parses as an integer lying
 * between two bounds, inclusive.
 */
package com.example.n270x;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private double min, max;

    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // 将已有内容与新输入拼接后检查范围: the input replaces dest's dstart..dend.
            String newVal = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // With bounds 1 and 100 and current text "5", typing "0" gives "50", which passes.
            // Typing another "0" gives "500", which is refused.
            int input = Integer.parseInt(newVal);
            if (isInRange(min, max, input)) {
                return null;
            }
        } catch (NumberFormatException nfe) { }
        // Returning an empty string drops the typed text, while returning null above keeps it
        // unchanged.
        return "";
    }

    private boolean isInRange(double a, double b, double c) {
        // The bounds may be given in either order.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
