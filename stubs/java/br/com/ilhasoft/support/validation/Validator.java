// Stand-in for the data-binding validator (br.com.ilhasoft.support:validation, JitPack only, not served): checks the fields of a binding against the rules its layout bound, shows the first failing field's error and clears the errors of the valid ones before it.
package br.com.ilhasoft.support.validation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.ilhasoft.support.validation.binding.EditTextHandler;
import br.com.ilhasoft.support.validation.rule.Rule;

import java.util.ArrayList;
import java.util.List;

public class Validator {
    private final ViewDataBinding target;

    public Validator(ViewDataBinding target) {
        this.target = target;
    }

    /**
     * True when every field passes all its rules. As the library's default field mode does, fields are checked in
     * layout order and checking stops at the first invalid one, which shows the message of its first failing rule;
     * a valid field's error is cleared.
     */
    public boolean validate() {
        for (TextView view : fieldsWithRules(target.getRoot())) {
            String error = null;
            for (Rule rule : EditTextHandler.getRules(view).values()) {
                if (!rule.isValid(view)) {
                    error = rule.getErrorMessage();
                    break;
                }
            }
            if (error != null) {
                EditTextHandler.setError(view, error);
                return false;
            }
            EditTextHandler.removeError(view);
        }
        return true;
    }

    /**
     * True when the one given field passes all its rules; as in validate(), a failing field shows the
     * message of its first failing rule and a valid field's error is cleared.
     */
    public boolean validate(View view) {
        if (!EditTextHandler.hasRules(view)) return true;
        TextView field = (TextView) view;
        for (Rule rule : EditTextHandler.getRules(field).values()) {
            if (!rule.isValid(field)) {
                EditTextHandler.setError(field, rule.getErrorMessage());
                return false;
            }
        }
        EditTextHandler.removeError(field);
        return true;
    }

    private static List<TextView> fieldsWithRules(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        if (EditTextHandler.hasRules(view)) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), found);
        }
    }
}
