/*
 * Base binding for a sign-up form. A subclass passes in the views found in the inflated layout,
 * and this class keeps them as final public fields for callers to use directly. The
 * SignUpViewModel variable is kept separately and set later through the abstract setViewModel, so
 * the views are fixed at construction while the model can change.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.SignUpViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.omega_r.libs.OmegaCenterIconButton;

public abstract class AuthFormBinding extends ViewDataBinding {
  public final AppCompatButton submitButton;

  public final OmegaCenterIconButton googleButton;

  public final OmegaCenterIconButton facebookButton;

  public final NestedScrollView scrollView;

  public final TextInputLayout emailLayout;

  public final TextInputLayout passwordLayout;

  public final TextInputLayout nameLayout;

  public final TextInputLayout confirmLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  /**
   * Starts null. It is protected so the subclass that implements setViewModel can store and read
   * the model here.
   */
  protected SignUpViewModel mViewModel;

  protected AuthFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton submitButton, OmegaCenterIconButton googleButton,
      OmegaCenterIconButton facebookButton, NestedScrollView scrollView,
      TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout nameLayout,
      TextInputLayout confirmLayout, TextView titleText, TextView subtitleText,
      TextView footerText) {
    // The local field count passed up tells the base class how many observable slots to track for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.googleButton = googleButton;
    this.facebookButton = facebookButton;
    this.scrollView = scrollView;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.nameLayout = nameLayout;
    this.confirmLayout = confirmLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(SignUpViewModel viewModel);
}
