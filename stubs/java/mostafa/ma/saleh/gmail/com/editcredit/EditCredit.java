// Stand-in for EditCredit (com.github.mostafa-saleh:EditCredit, JitPack only, not served): a card-number field that keeps digits only, groups them as the card type does (Amex 4-6-5, others 4-4-4-4) and tells the card type.
package mostafa.ma.saleh.gmail.com.editcredit;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditCredit extends AppCompatEditText {
    public enum Card { VISA, MASTERCARD, AMEX, DISCOVER, UNKNOWN }

    private boolean formatting;

    public EditCredit(Context context) {
        this(context, null);
    }

    public EditCredit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                String grouped = group(digits(s));
                if (!grouped.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /** The card type told by the number's first digits. */
    public Card getCardType() {
        return typeOf(digits(getText() == null ? "" : getText()));
    }

    private static String digits(CharSequence s) {
        StringBuilder d = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') d.append(c);
        }
        return d.toString();
    }

    private static Card typeOf(String d) {
        if (d.startsWith("4")) return Card.VISA;
        if (d.startsWith("34") || d.startsWith("37")) return Card.AMEX;
        if (d.length() >= 2) {
            int two = Integer.parseInt(d.substring(0, 2));
            if (two >= 51 && two <= 55) return Card.MASTERCARD;
            if (two == 65 || d.startsWith("6011") || (d.length() >= 3 && Integer.parseInt(d.substring(0, 3)) >= 644 && Integer.parseInt(d.substring(0, 3)) <= 649)) {
                return Card.DISCOVER;
            }
        }
        if (d.length() >= 4) {
            int four = Integer.parseInt(d.substring(0, 4));
            if (four >= 2221 && four <= 2720) return Card.MASTERCARD;
        }
        return Card.UNKNOWN;
    }

    private static String group(String d) {
        int[] blocks = typeOf(d) == Card.AMEX ? new int[]{4, 6, 5} : new int[]{4, 4, 4, 4};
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
