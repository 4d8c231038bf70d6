// Stand-in for the data-binding validator (br.com.ilhasoft.support:validation, JitPack only, not served): binding adapters validateEmpty, validateMaxLength and validateMinLength.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.rule.Rule;

public final class LengthBindings {
    private LengthBindings() {
    }

    public static void bindingEmpty(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        if (!empty) {
            EditTextHandler.removeRule(view, "empty");
            return;
        }
        EditTextHandler.putRule(view, "empty", new Rule(errorMessage != null ? errorMessage : "This field is required") {
            @Override
            public boolean isValid(TextView v) {
                return v.getText().length() > 0;
            }
        });
    }

    public static void bindingMaxLength(TextView view, int maxLength, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        String message = errorMessage != null ? errorMessage : "Must have at most " + maxLength + " characters";
        EditTextHandler.putRule(view, "maxLength", new Rule(message) {
            @Override
            public boolean isValid(TextView v) {
                return v.getText().length() <= maxLength;
            }
        });
    }

    public static void bindingMinLength(TextView view, int minLength, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        String message = errorMessage != null ? errorMessage : "Must have at least " + minLength + " characters";
        EditTextHandler.putRule(view, "minLength", new Rule(message) {
            @Override
            public boolean isValid(TextView v) {
                return v.getText().length() >= minLength;
            }
        });
    }
}
