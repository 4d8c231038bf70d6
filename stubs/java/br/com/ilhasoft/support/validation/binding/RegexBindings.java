// Stand-in for the data-binding validator (br.com.ilhasoft.support:validation, JitPack only, not served): binding adapter validateRegex.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.rule.Rule;

import java.util.regex.Pattern;

public final class RegexBindings {
    private RegexBindings() {
    }

    public static void bindingRegex(TextView view, String pattern, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        if (pattern == null) {
            EditTextHandler.removeRule(view, "regex");
            return;
        }
        final Pattern compiled = Pattern.compile(pattern);
        EditTextHandler.putRule(view, "regex", new Rule(errorMessage != null ? errorMessage : "Invalid value") {
            @Override
            public boolean isValid(TextView v) {
                return compiled.matcher(v.getText()).matches();
            }
        });
    }
}
