// Stand-in for the credit-card formatting library (com.prolificinteractive:creditcard, JitPack only, not served): a TextWatcher that formats a card number as it is typed (Amex 4-6-5, Diners 4-6-4, others 4-4-4-4) and keeps the cursor after the typed digit.
package com.prolificinteractive.creditcard.android;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

public class CreditCardTextWatcher implements TextWatcher {
    private boolean changing;
    private int digitsBeforeCursor;

    public CreditCardTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (changing) return;
        int n = 0;
        for (int i = 0; i < Math.min(start + count, s.length()); i++) if (Character.isDigit(s.charAt(i))) n++;
        digitsBeforeCursor = n;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (changing) return;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) if (Character.isDigit(s.charAt(i))) digits.append(s.charAt(i));
        String formatted = format(digits.toString());
        if (formatted.contentEquals(s)) return;
        changing = true;
        s.replace(0, s.length(), formatted);
        changing = false;
        int cursor = 0;
        for (int seen = 0; cursor < formatted.length() && seen < digitsBeforeCursor; cursor++) {
            if (Character.isDigit(formatted.charAt(cursor))) seen++;
        }
        Selection.setSelection(s, Math.min(cursor, s.length()));
    }

    private static String format(String d) {
        int[] blocks;
        if (d.startsWith("34") || d.startsWith("37")) blocks = new int[]{4, 6, 5};
        else if (d.startsWith("36") || d.startsWith("38") || d.matches("^30[0-5].*")) blocks = new int[]{4, 6, 4};
        else blocks = new int[]{4, 4, 4, 4};
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int b : blocks) {
            if (pos >= d.length()) break;
            if (pos > 0) out.append(' ');
            int end = Math.min(d.length(), pos + b);
            out.append(d, pos, end);
            pos = end;
        }
        return out.toString();
    }
}
