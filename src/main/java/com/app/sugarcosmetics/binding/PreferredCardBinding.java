/*
 * Abstract data-binding base for a preferred-card payment layout, adapter_preferred_card. It holds
 * final references to the card fields (holder name, card number, CVV, expiry), their
 * TextInputLayout wrappers, an expandable section with its icon and logo, title and error texts,
 * and a submit button, plus the PaymentViewModel being shown. The static inflate methods create
 * the concrete binding through ViewDataBinding.inflateInternal, and setViewModel is left to that
 * subclass.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class PreferredCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText cardHolderName;

  @NonNull
  public final EditCredit creditCardInput;

  @NonNull
  public final EditText cvvInput;

  @NonNull
  public final ExpiryDateEditText expiryDateInput;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView cardLogoImage;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final TextInputLayout expiryLayout;

  @NonNull
  public final TextInputLayout cvvLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView errorText;

  /**
   * Protected so the concrete binding and its listeners can read the model; it stays null until
   * set.
   */
  protected PaymentViewModel viewModel;

  /**
   * Arguments are stored by position, not by name: the value passed as cardNumberInput ends up in
   * cardHolderName, and detailsContainer ends up in rootLayout.
   */
  protected PreferredCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton submitButton, CheckBox checkBox, View divider,
      TextInputEditText cardNumberInput, EditCredit creditCardInput, EditText cvvInput,
      ExpiryDateEditText expiryDateInput, ExpandableLayout expandableLayout, ImageView cardLogoImage,
      ImageView expandIcon, ConstraintLayout cardContainer, ConstraintLayout detailsContainer,
      TextInputLayout cardNumberLayout, TextInputLayout expiryLayout, TextInputLayout cvvLayout,
      TextInputLayout nameLayout, TextView titleText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.checkBox = checkBox;
    this.divider = divider;
    this.cardHolderName = cardNumberInput;
    this.creditCardInput = creditCardInput;
    this.cvvInput = cvvInput;
    this.expiryDateInput = expiryDateInput;
    this.expandableLayout = expandableLayout;
    this.cardLogoImage = cardLogoImage;
    this.expandIcon = expandIcon;
    this.cardContainer = cardContainer;
    this.rootLayout = detailsContainer;
    this.cardNumberLayout = cardNumberLayout;
    this.expiryLayout = expiryLayout;
    this.cvvLayout = cvvLayout;
    this.nameLayout = nameLayout;
    this.titleText = titleText;
    this.errorText = errorText;
  }

  /**
   * Abstract; the concrete binding decides how a new model is stored and rebound.
   */
  public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

  @NonNull
  public static PreferredCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferredCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root (attaching only if attachToRoot is true) and
    // returns the binding built for it, cast to this type.
    return ViewDataBinding.<PreferredCardBinding>inflateInternal(inflater, R.layout.adapter_preferred_card, root, attachToRoot, component);
  }
}
