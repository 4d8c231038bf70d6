/*
 * Abstract data-binding base for an address-edit form whose views and model are wired up by a
 * concrete subclass. It holds final references to the form's app bar, submit button, terms
 * checkbox, text inputs and their TextInputLayout wrappers, header texts and scroll view, plus the
 * EditAddressViewModel being shown. The constructor passes the binding component, root view and
 * local field count to ViewDataBinding and stores each view once, so these references never change
 * afterwards. Setting the model is left to setViewModel in a subclass, while getViewModel simply
 * reads back the protected field.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.addresscreen.viewmodel.EditAddressViewModel;
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddressFormBinding2 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SugarCordinatorBehaviorButton submitButton;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final TextInputEditText flatNumberInput;

  @NonNull
  public final TextInputEditText landmarkInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputLayout flatNumberLayout;

  @NonNull
  public final TextInputLayout landmarkLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout pincodeLayout;

  @NonNull
  public final TextInputLayout areaLayout;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText pincodeInput;

  /**
   * Protected so a subclass's setViewModel can assign it; it stays null until something does, and
   * getViewModel returns it as is.
   */
  protected EditAddressViewModel viewModel;

  protected AddressFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, SugarCordinatorBehaviorButton submitButton, CheckBox termsCheckBox,
      TextInputEditText firstNameInput, TextInputEditText lastNameInput,
      TextInputEditText flatNumberInput, TextInputEditText landmarkInput, TextView titleText,
      TextView subtitleText, NestedScrollView scrollView, TextInputLayout firstNameLayout,
      TextInputLayout lastNameLayout, TextInputLayout flatNumberLayout,
      TextInputLayout landmarkLayout, TextInputLayout phoneLayout, TextInputLayout pincodeLayout,
      TextInputLayout areaLayout, TextInputEditText phoneInput, TextInputEditText pincodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.submitButton = submitButton;
    this.termsCheckBox = termsCheckBox;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.flatNumberInput = flatNumberInput;
    this.landmarkInput = landmarkInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.flatNumberLayout = flatNumberLayout;
    this.landmarkLayout = landmarkLayout;
    this.phoneLayout = phoneLayout;
    this.pincodeLayout = pincodeLayout;
    this.areaLayout = areaLayout;
    this.phoneInput = phoneInput;
    this.pincodeInput = pincodeInput;
  }

  /**
   * Abstract so the concrete binding decides how the model is stored and what rebind follows; null
   * is accepted by the annotation.
   */
  public abstract void setViewModel(@Nullable EditAddressViewModel viewModel);

  @Nullable
  public EditAddressViewModel getViewModel() {
    return viewModel;
  }
}
