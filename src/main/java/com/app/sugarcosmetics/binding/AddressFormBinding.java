/*
 * Declares the abstract data-binding base for an address form screen. It keeps final references to
 * the form's views: the app bar, save button, two checkboxes, six text inputs with their wrapping
 * layouts, scroll view, progress bar and title texts. The constructor hands each one in once. A
 * concrete subclass supplies setViewModel and the actual binding logic, and the protected
 * viewModel field is what listeners such as CheckboxListener read when they push user input back
 * into the model.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Callers reach the inflated views through these public fields instead of looking them up by id,
 * and the fields never change after construction.
 */
public abstract class AddressFormBinding extends ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appBar;

    public final SugarCordinatorBehaviorButton saveButton;

    public final CheckBox primaryCheckBox;

    public final CheckBox secondaryCheckBox;

    public final TextInputEditText nameInput;

    public final TextInputEditText phoneInput;

    public final TextInputEditText streetInput;

    public final TextInputEditText cityInput;

    public final TextInputEditText zipInput;

    public final TextInputEditText stateInput;

    public final TextView titleText;

    public final TextView subtitleText;

    public final NestedScrollView scrollView;

    public final TextInputLayout nameLayout;

    public final ProgressBar progressBar;

    public final TextInputLayout phoneLayout;

    public final TextInputLayout streetLayout;

    public final TextInputLayout cityLayout;

    public final TextInputLayout zipLayout;

    public final TextInputLayout stateLayout;

    public final TextInputLayout countryLayout;

    /**
     * Null until a subclass's setViewModel stores a model; readers such as CheckboxListener check
     * for null and drop the input when it is missing.
     */
    protected AddressFormViewModel viewModel;

    /**
     * The first three arguments go straight to ViewDataBinding, and _localFieldCount is the number
     * of observable fields the subclass tracks by local id. The remaining arguments are the
     * already-inflated views, each stored as-is in the field of the same name.
     */
    protected AddressFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppBarLayout appBar, SugarCordinatorBehaviorButton saveButton, CheckBox primaryCheckBox,
                                 CheckBox secondaryCheckBox, TextInputEditText nameInput, TextInputEditText phoneInput,
                                 TextInputEditText streetInput, TextInputEditText cityInput, TextInputEditText zipInput,
                                 TextInputEditText stateInput, TextView titleText, TextView subtitleText, NestedScrollView scrollView,
                                 TextInputLayout nameLayout, ProgressBar progressBar, TextInputLayout phoneLayout, TextInputLayout streetLayout,
                                 TextInputLayout cityLayout, TextInputLayout zipLayout, TextInputLayout stateLayout, TextInputLayout countryLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.saveButton = saveButton;
        this.primaryCheckBox = primaryCheckBox;
        this.secondaryCheckBox = secondaryCheckBox;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.streetInput = streetInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.stateInput = stateInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.nameLayout = nameLayout;
        this.progressBar = progressBar;
        this.phoneLayout = phoneLayout;
        this.streetLayout = streetLayout;
        this.cityLayout = cityLayout;
        this.zipLayout = zipLayout;
        this.stateLayout = stateLayout;
        this.countryLayout = countryLayout;
    }

    /**
     * A subclass stores the model and schedules a rebind, in the way
     * CardPaymentBinding.setViewModel does for its own model.
     */
    public abstract void setViewModel(AddressFormViewModel viewModel);

}
