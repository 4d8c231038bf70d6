/*
 * Base binding for the referral screen. A subclass passes in the app bar, submit button, code
 * input, share and footer views and text views from the inflated layout, which are kept here as
 * final public fields. The ReferralViewModel is held in a protected field set through the abstract
 * setViewModel, so the views are fixed at construction while the model can be swapped.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.referral.ReferralViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ReferralFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final AppCompatButton submitButton;

  public final TextInputEditText codeInput;

  public final AppCompatImageView shareImage;

  public final ConstraintLayout contentLayout;

  public final LinearLayout shareLayout;

  public final ConstraintLayout footerLayout;

  public final TextView titleText;

  public final TextView codeText;

  public final TextInputLayout codeLayout;

  public final TextView infoText;

  /**
   * Null until set. ReferralCodeListener reads it directly at each edit, so it must hold the
   * current model.
   */
  protected ReferralViewModel mReferralViewModel;

  protected ReferralFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AppCompatButton submitButton, TextInputEditText codeInput,
      AppCompatImageView shareImage, ConstraintLayout contentLayout, LinearLayout shareLayout,
      ConstraintLayout footerLayout, TextView titleText, TextView codeText,
      TextInputLayout codeLayout, TextView infoText) {
    // The local field count passed up sizes the base class's table of observed slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.codeInput = codeInput;
    this.shareImage = shareImage;
    this.contentLayout = contentLayout;
    this.shareLayout = shareLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.codeText = codeText;
    this.codeLayout = codeLayout;
    this.infoText = infoText;
  }

  public abstract void setViewModel(ReferralViewModel viewModel);
}
