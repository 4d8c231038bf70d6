// Stand-in for the data-binding validator (br.com.ilhasoft.support:validation, JitPack only, not served): one check on a text field, with the error it shows when the check fails.
package br.com.ilhasoft.support.validation.rule;

import android.widget.TextView;

public abstract class Rule {
    protected final String errorMessage;

    protected Rule(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(TextView view);

    public String getErrorMessage() {
        return errorMessage;
    }
}
