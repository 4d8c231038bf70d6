/*
 * Binds the saved-address screen. It observes the view model's address list and selected address,
 * installs the supplied adapter on the address RecyclerView, and asks the binding component's
 * ChooseAddressFragment to refresh that list. Setters and LiveData callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings copies and clears the bits, re-reads and
 * re-registers both LiveData when the model or either value changed, and applies only the steps
 * whose bits are set. setCart and setAddress store their values without setting a bit, so they
 * never trigger a rebind.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

public class SavedAddressesBindingImpl extends CartAddressBinding  {

    private static final ViewDataBinding.IncludedLayouts sSavedIncludes = null;
    private static final SparseIntArray sSavedViewsWithIds;
    static {
        sSavedViewsWithIds = new SparseIntArray();
        sSavedViewsWithIds.put(2131363822, 2);
        sSavedViewsWithIds.put(R.id.add_address_label, 3);
        sSavedViewsWithIds.put(R.id.view_border, 4);
        sSavedViewsWithIds.put(R.id.textview_saved_addresses, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SavedAddressesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 slots are the root at 0, the tagged address list at 1, and four views found by id
        // at 2–5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sSavedIncludes, sSavedViewsWithIds));
    }
    private SavedAddressesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1, which match the two
        // updateLiveDataRegistration ids used in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.view.View) bindings[4]
            );
        // executeBindings calls mBindingComponent.getChooseAddressFragment(). Checking here makes a missing component
        // fail when the binding is built instead of at the first bind.
        ensureBindingComponentIsNotNull(ChooseAddressFragment.class);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 8 and 10 match the ids the two setters pass to notifyPropertyChanged. Any other id
        // returns false without storing anything.
        if (8 == variableId) {
            setAddressListener((com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment.AddressAdapter) variable);
        }
        else if (10 == variableId) {
            setCartViewModel((com.app.sugarcosmetics.mycartscreen.AddressSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is the full-invalidation bit, and it falls inside both masks used by
                // executeBindings (0x8b and 0xc0). As a result, the first pass both sets the
                // adapter and refreshes the list.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the address list and 1 is the selected
        // address. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onAddressListChanged((androidx.lifecycle.LiveData<java.util.ArrayList<com.app.sugarcosmetics.entity.address.Address>>) object, fieldId);
            case 1 :
                return onSelectedAddressChanged((androidx.lifecycle.LiveData<com.app.sugarcosmetics.entity.address.Address>) object, fieldId);
        }
        return false;
    }
    private boolean onAddressListChanged(androidx.lifecycle.LiveData<java.util.ArrayList<com.app.sugarcosmetics.entity.address.Address>> cartViewModelAddressList, int fieldId) {
        // field id 0 means any property of the observed value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedAddressChanged(androidx.lifecycle.LiveData<com.app.sugarcosmetics.entity.address.Address> cartViewModelSelectedAddress, int fieldId) {
        // Only whole-value changes (field id 0) mark the binding dirty and return true; other
        // field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCart(com.app.sugarcosmetics.entity.addtocart.Cart Cart) {
        // The cart is stored without a dirty bit or a rebind, and no step in executeBindings reads
        // it.
        this.cart = Cart;
    }

    @Override
    public void setAddressListener(com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment.AddressAdapter addressListener) {
        this.addressListener = addressListener;
        synchronized(this) {
            // Bit 0x40 leads only to setAdapter, because it falls in the 0xc0 mask but not in
            // 0x8b.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setCartViewModel(com.app.sugarcosmetics.mycartscreen.AddressSelectionViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass fetch both LiveData from the new model and refresh the
            // list. A null model registers nulls in both slots and passes null values to
            // updateAddressList.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setAddress(com.app.sugarcosmetics.entity.address.Address Address) {
        this.address = Address;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.app.sugarcosmetics.entity.address.Address> cartViewModelAddressListGet = null;
        com.app.sugarcosmetics.entity.address.Address cartViewModelSelectedAddressGet = null;
        androidx.lifecycle.LiveData<com.app.sugarcosmetics.entity.address.Address> cartViewModelSelectedAddress = null;
        com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment.AddressAdapter addressListener = this.addressListener;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.app.sugarcosmetics.entity.address.Address>> cartViewModelAddressList = null;
        com.app.sugarcosmetics.mycartscreen.AddressSelectionViewModel cartViewModel = this.cartViewModel;

        // Example: a new selected address sets 0x2. Since 0x2 & 0x8b = 0x2, both values are
        // re-read and updateAddressList runs. Since 0x2 & 0xc0 = 0, the adapter is left alone.
        if ((dirtyFlags & 0x8bL) != 0) {



                if (cartViewModel != null) {
                    // read cartViewModel.addressList
                    cartViewModelAddressList = cartViewModel.getAddressesLiveData();
                    // read cartViewModel.selectedAddress
                    cartViewModelSelectedAddress = cartViewModel.getSelectedAddressLiveData();
                }
                // Registering again on each pass moves the observers onto the current model's
                // LiveData, so a replaced model's values stop driving rebinds.
                updateLiveDataRegistration(0, cartViewModelAddressList);
                updateLiveDataRegistration(1, cartViewModelSelectedAddress);


                if (cartViewModelAddressList != null) {
                    // read cartViewModel.addressList.get()
                    cartViewModelAddressListGet = cartViewModelAddressList.getValue();
                }


                if (cartViewModelSelectedAddress != null) {
                    // read cartViewModel.selectedAddress.get()
                    cartViewModelSelectedAddressGet = cartViewModelSelectedAddress.getValue();
                }
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.addressList.setAdapter(addressListener);
        }
        if ((dirtyFlags & 0x8bL) != 0) {

            // The refresh goes through the binding component rather than through a variable, so
            // the component must provide getChooseAddressFragment(). The list and selection passed
            // here are null whenever the model or the matching LiveData is null.
            mBindingComponent.getChooseAddressFragment().updateAddressList(this.addressList, cartViewModelAddressListGet, cartViewModelSelectedAddressGet);
        }
    }

    @Override
    public void setFragment(com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment fragment) {
        // the fragment variable is not used by this layout's bindings
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
