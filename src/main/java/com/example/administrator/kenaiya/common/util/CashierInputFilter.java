/*
 * Rebuilds the text the edit would produce and accepts or rejects the whole edit.
 */
package com.example.administrator.kenaiya.common.util;

import android.text.InputFilter;
import android.text.Spanned;

//金额输入：整数部分不以0开头，最多两位小数
public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // A lone dot becomes "0.", as when "." is typed into an empty field.
        if (result.equals(".")) {
            return "0.";
        }
        // Returning null keeps the edit, so "12.3" is accepted; "012" and "1.234" fail and return
        // "" to drop the typed characters.
        if (result.isEmpty() || result.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?")) {
            return null;
        }
        return "";
    }
}
