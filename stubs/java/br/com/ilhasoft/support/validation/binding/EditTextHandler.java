// Stand-in for the data-binding validator (br.com.ilhasoft.support:validation, JitPack only, not served): keeps each field's rules and shows or clears its error (on the enclosing TextInputLayout when there is one).
package br.com.ilhasoft.support.validation.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import br.com.ilhasoft.support.validation.rule.Rule;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class EditTextHandler {
    private static final Map<TextView, Map<String, Rule>> RULES = new WeakHashMap<>();
    private static final Set<TextView> AUTO_DISMISS = Collections.newSetFromMap(new WeakHashMap<>());

    private EditTextHandler() {
    }

    /** Sets (or replaces) the field's rule of this kind, so a rebinding does not add a second copy. */
    static void putRule(TextView view, String kind, Rule rule) {
        Map<String, Rule> rules = RULES.get(view);
        if (rules == null) {
            rules = new LinkedHashMap<>();
            RULES.put(view, rules);
        }
        rules.put(kind, rule);
    }

    static void removeRule(TextView view, String kind) {
        Map<String, Rule> rules = RULES.get(view);
        if (rules != null) rules.remove(kind);
    }

    public static Map<String, Rule> getRules(TextView view) {
        Map<String, Rule> rules = RULES.get(view);
        return rules == null ? Collections.emptyMap() : rules;
    }

    public static boolean hasRules(View view) {
        return view instanceof TextView && !getRules((TextView) view).isEmpty();
    }

    private static TextInputLayout textInputLayout(TextView view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof TextInputLayout) return (TextInputLayout) p;
        }
        return null;
    }

    public static void setError(TextView view, String message) {
        TextInputLayout til = textInputLayout(view);
        if (til != null) {
            til.setErrorEnabled(true);
            til.setError(message);
        } else {
            view.setError(message);
        }
    }

    public static void removeError(TextView view) {
        TextInputLayout til = textInputLayout(view);
        if (til != null) {
            til.setError(null);
            til.setErrorEnabled(false);
        } else {
            view.setError(null);
        }
    }

    /** Clears the field's error as soon as its text changes (added once per field). */
    static void disableErrorOnChanged(TextView view) {
        if (!AUTO_DISMISS.add(view)) return;
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                removeError(view);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
