// Stand-in for the data-binding validator (br.com.ilhasoft.support:validation, JitPack only, not served): binding adapter validateDate.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.rule.Rule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateBindings {
    private DateBindings() {
    }

    public static void bindingDate(TextView view, String pattern, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        if (pattern == null) {
            EditTextHandler.removeRule(view, "date");
            return;
        }
        EditTextHandler.putRule(view, "date", new Rule(errorMessage != null ? errorMessage : "Invalid date") {
            @Override
            public boolean isValid(TextView v) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                try {
                    format.parse(v.getText().toString());
                    return true;
                } catch (ParseException e) {
                    return false;
                }
            }
        });
    }
}
