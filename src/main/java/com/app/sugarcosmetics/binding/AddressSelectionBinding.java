/*
 * Declares the view holder for one address entry. A subclass inflates the layout, passes the found
 * views to the constructor, and implements the setters that store an address, a
 * ChooseAddressFragment and an AddressSelectionViewModel. The public view fields are final and
 * fixed at construction, while the protected variables change only through those abstract setters.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.mycartscreen.AddressSelectionViewModel;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

public abstract class AddressSelectionBinding extends ViewDataBinding {
  public final Button editButton;

  public final Button deleteButton;

  public final Guideline guidelineTop;

  public final Guideline guidelineLeft;

  public final Guideline guidelineRight;

  public final AppCompatImageView iconView;

  public final ConstraintLayout rootLayout;

  public final TextView nameText;

  public final TextView phoneText;

  public final TextView addressText;

  public final TextView pincodeText;

  public final View divider;

  protected Address address;

  protected ChooseAddressFragment fragment;

  /**
   * Views are taken in the order the subclass passes them, and several parameters share a type
   * (three Guidelines, four TextViews). Swapping two of them still compiles but wires the wrong
   * view to a field.
   */
  protected AddressSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button editButton, Button deleteButton, Guideline guidelineTop, Guideline guidelineLeft,
      Guideline guidelineRight, AppCompatImageView iconView, ConstraintLayout rootLayout,
      TextView nameText, TextView phoneText, TextView addressText, TextView pincodeText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.guidelineTop = guidelineTop;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.pincodeText = pincodeText;
    this.divider = divider;
  }

  public abstract void setAddress(Address address);

  public abstract void setFragment(ChooseAddressFragment fragment);

  /**
   * The class keeps no field for this model, so a subclass that needs the value must store it
   * itself.
   */
  public abstract void setCartViewModel(AddressSelectionViewModel cartViewModel);
}
