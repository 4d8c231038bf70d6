package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract binding for dialog_last_payment_card_cvv, the CVV prompt of a saved card. Each view is
 * handed in once by the concrete subclass's constructor.
 */
public abstract class CardCvvBinding extends ViewDataBinding {
  public final AppCompatButton buttonCard;

  public final ImageView imgIconBank;

  public final ConstraintLayout constraintLayout;

  public final EditText cvvInput;

  public final ImageView textViewCard;

  public final TextInputLayout textinputCvv;

  public final TextView textViewForgotRemove;

  protected CardCvvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonCard, ImageView imgIconBank, ConstraintLayout constraintLayout,
      EditText cvvInput, ImageView textViewCard, TextInputLayout textinputCvv,
      TextView textViewForgotRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCard = buttonCard;
    this.imgIconBank = imgIconBank;
    this.constraintLayout = constraintLayout;
    this.cvvInput = cvvInput;
    this.textViewCard = textViewCard;
    this.textinputCvv = textinputCvv;
    this.textViewForgotRemove = textViewForgotRemove;
  }

  /**
   * The layout declares no variables; like generated bindings, every id is accepted.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
