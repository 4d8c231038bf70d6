/*
 * Declares the view holder for the saved-address screen: a toolbar, the address RecyclerView, two
 * labels and a divider. It also holds protected variables for the cart, the row adapter, the
 * selection view model and an address. A subclass supplies the views through the constructor and
 * implements the setters; of these variables, only the adapter and the view model have getters
 * here.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.mycartscreen.AddressSelectionViewModel;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

public abstract class CartAddressBinding extends ViewDataBinding {
  public final AppCompatTextView addAddressLabel;

  public final RecyclerView addressList;

  public final AppCompatTextView savedAddressesLabel;

  public final Toolbar toolbar;

  public final View divider;

  protected Cart cart;

  /**
   * This is typed as the fragment's AddressAdapter, and SavedAddressesBindingImpl also installs it
   * on addressList as that list's adapter.
   */
  protected ChooseAddressFragment.AddressAdapter addressListener;

  protected AddressSelectionViewModel cartViewModel;

  protected Address address;

  protected CartAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView addAddressLabel, RecyclerView addressList,
      AppCompatTextView savedAddressesLabel, Toolbar toolbar, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAddressLabel = addAddressLabel;
    this.addressList = addressList;
    this.savedAddressesLabel = savedAddressesLabel;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  public abstract void setCart(Cart cart);

  public abstract void setAddressListener(ChooseAddressFragment.AddressAdapter addressListener);

  /**
   * Returns the stored reference as is; it stays null until a setter stores one.
   */
  public ChooseAddressFragment.AddressAdapter getAddressListener() {
    return addressListener;
  }

  public abstract void setCartViewModel(AddressSelectionViewModel cartViewModel);

  public AddressSelectionViewModel getCartViewModel() {
    return cartViewModel;
  }

  public abstract void setFragment(ChooseAddressFragment fragment);

  public abstract void setAddress(Address address);
}
