/*
 * Base binding for the sign-up fragment layout. It keeps the button, images, containers, cards,
 * three inputs with their layouts, text views and toolbar as final public fields, set once by a
 * subclass. Callers get an instance through the static inflate methods, which inflate
 * fragment_sign_up_new and return its binding. The OtpLoginViewModel and the click listener are
 * separate variables set after inflation.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.OtpLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignUpFragmentBinding extends ViewDataBinding {
  public final Button signUpButton;

  public final AppCompatImageView backImage;

  public final AppCompatImageView logoImage;

  public final ConstraintLayout formContainer;

  public final LinearLayout nameContainer;

  public final ConstraintLayout emailContainer;

  public final LinearLayout buttonContainer;

  public final CardView nameCard;

  public final CardView emailCard;

  public final TextInputEditText nameInput;

  public final TextInputEditText emailInput;

  public final TextInputEditText passwordInput;

  public final TextInputLayout nameLayout;

  public final TextInputLayout emailLayout;

  public final TextInputLayout passwordLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  public final Toolbar toolbar;

  /**
   * Starts null. It is protected so the subclass implementing setViewModel can store the model
   * here.
   */
  protected OtpLoginViewModel mLoginViewModel;

  protected SignUpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button signUpButton, AppCompatImageView backImage, AppCompatImageView logoImage,
      ConstraintLayout formContainer, LinearLayout nameContainer,
      ConstraintLayout emailContainer, LinearLayout buttonContainer, CardView nameCard,
      CardView emailCard, TextInputEditText nameInput, TextInputEditText emailInput,
      TextInputEditText passwordInput, TextInputLayout nameLayout, TextInputLayout emailLayout,
      TextInputLayout passwordLayout, TextView titleText, TextView subtitleText, TextView footerText,
      Toolbar toolbar) {
    // The local field count sizes the base class's table of observed slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.signUpButton = signUpButton;
    this.backImage = backImage;
    this.logoImage = logoImage;
    this.formContainer = formContainer;
    this.nameContainer = nameContainer;
    this.emailContainer = emailContainer;
    this.buttonContainer = buttonContainer;
    this.nameCard = nameCard;
    this.emailCard = emailCard;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(OtpLoginViewModel viewModel);

  /**
   * The layout's click-listener variable; the fragment also sets it on its views itself.
   */
  protected View.OnClickListener mClickListener;

  /**
   * Stores the listener without notifying or requesting a rebind. A later call replaces it, and
   * null clears it.
   */
  public void setClickListener(View.OnClickListener clickListener) {
    mClickListener = clickListener;
  }

  /**
   * attachToRoot works as in LayoutInflater: true adds the inflated view to root, while false uses
   * root only for layout parameters.
   */
  public static SignUpFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless the app installed
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that accepts any component object; the three-argument form above fills it
   * in.
   */
  @Deprecated
  public static SignUpFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and builds its binding. The cast throws
    // ClassCastException if that binding is not a SignUpFragmentBinding.
    return (SignUpFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_sign_up_new, root, attachToRoot, component);
  }
}
