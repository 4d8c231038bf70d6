// Stand-in for the data-binding validator (br.com.ilhasoft.support:validation, JitPack only, not served): binding adapter validateType; the layouts here set only its auto-dismiss, so no type is given and only that part applies.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

public final class TypeBindings {
    private TypeBindings() {
    }

    public static void bindingTypeValidation(TextView view, String fieldTypeText, String errorMessage, boolean autoDismiss) {
        if (autoDismiss) EditTextHandler.disableErrorOnChanged(view);
        if (fieldTypeText != null) {
            throw new IllegalArgumentException("validateType '" + fieldTypeText + "' is not supported by this stand-in");
        }
        EditTextHandler.removeRule(view, "type");
    }
}
