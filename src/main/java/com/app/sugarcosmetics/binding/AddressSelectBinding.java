/*
 * Shows one saved address in a selectable row and turns taps on the row, the icon or the pincode
 * text into calls on a ChooseAddressFragment. setAddress and setFragment store their value, set a
 * dirty bit and request a rebind. executeBindings then builds the display strings and writes them
 * into the text views. The three click listeners are attached once, on a full rebind. They read
 * the current address and fragment only when a tap arrives, so a later setFragment needs no view
 * update.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.listener.IndexedClickListener;
import com.app.sugarcosmetics.listener.IndexedViewClickListener;
import com.app.sugarcosmetics.mycartscreen.AddressSelectionViewModel;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;
import com.app.sugarcosmetics.util.ProductTextBindingsKt;

/**
 * Shows one address and forwards its clicks to the fragment. The bits of mDirtyFlags are 0x2 for a
 * new address, 0x4 for a new fragment and 0x8 for a full rebind set by invalidateAll().
 */
public class AddressSelectBinding extends AddressSelectionBinding implements  IndexedClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 to 11 of the 12-slot array that mapBindings fills. Slots 0 to 5
     * come from the views' binding tags, which the constructor clears afterwards.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guidelineleft, 6);
        sViewsWithIds.put(R.id.guidelineleftForCheckBox, 7);
        sViewsWithIds.put(R.id.guidelineright, 8);
        sViewsWithIds.put(2131361972, 9);
        sViewsWithIds.put(2131361970, 10);
        sViewsWithIds.put(R.id.view_border, 11);
    }
    /**
     * The all-ones start value is replaced by 0x8 when the constructor calls invalidateAll().
     * Setters OR in their own bit, and executeBindings reads and zeroes the flags under the same
     * lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // click listener with id 2
    @NonNull
    private final View.OnClickListener iconClickListener;
    // click listener with id 3
    @NonNull
    private final View.OnClickListener pincodeClickListener;
    // click listener with id 1
    @NonNull
    private final View.OnClickListener rootClickListener;

    public AddressSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 12 views, indexed by slot, for
        // the private constructor to cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AddressSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot the view was mapped to and the parameter order of the
        // superclass constructor; a mismatch fails with ClassCastException at inflation.
        super(bindingComponent, root, 0
            , ((Button) bindings[10])
            , ((Button) bindings[9])
            , ((Guideline) bindings[6])
            , ((Guideline) bindings[7])
            , ((Guideline) bindings[8])
            , ((AppCompatImageView) bindings[2])
            , ((ConstraintLayout) bindings[0])
            , ((TextView) bindings[3])
            , ((TextView) bindings[4])
            , ((TextView) bindings[1])
            , ((TextView) bindings[5])
            , ((View) bindings[11])
            );
        // Removes the binding tags that mapBindings used to find these views; setRootTag then
        // marks the root as owned by this binding.
        this.addressText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        this.pincodeText.setTag(null);
        setRootTag(root);
        // Each listener carries a fixed index (1 root, 2 icon, 3 pincode) that onIndexedClick
        // switches on. They are created before invalidateAll so the first binding pass has them to
        // attach.
        iconClickListener = new IndexedViewClickListener(this, 2);
        pincodeClickListener = new IndexedViewClickListener(this, 3);
        rootClickListener = new IndexedViewClickListener(this, 1);
        // Schedules the first pass with flag 0x8, which both attaches the listeners and fills the
        // text.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 2 routes to setAddress and id 9 to setFragment. Any other id returns false, telling
        // the caller the variable is not part of this layout.
        boolean variableSet = true;
        if (2 == variableId) {
            setAddress((Address) variable);
        }
        else if (9 == variableId) {
            setFragment((ChooseAddressFragment) variable);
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
                // Replaces rather than ORs the flags, because 0x8 alone already selects every
                // block in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setAddress(@Nullable Address Address) {
        // The field is assigned before the dirty bit is set, so a pass triggered by the rebind
        // always reads the new address.
        this.address = Address;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable ChooseAddressFragment Fragment) {
        // Bit 0x4 is not tested by executeBindings; the new fragment takes effect at the next tap,
        // when onIndexedClick reads this.fragment.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setCartViewModel(@Nullable AddressSelectionViewModel CartViewModel) {
    }

    // Dispatches a click by the id of the listener that received it.
    @Override
    public final void onIndexedClick(int index, View view) {
        // Each case copies the fields to locals, so one tap sees a single fragment and address
        // pair. A null fragment drops the tap, and the address is passed on even when null. A tap
        // on the pincode text (index 3) selects the address just as a tap on the row does (index
        // 1).
        switch (index) {
            case 1: {
                ChooseAddressFragment fragment = this.fragment;
                Address address = this.address;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.chooseAddress(address);
                }
                break;
            }
            case 2: {
                ChooseAddressFragment fragment = this.fragment;
                Address address = this.address;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openEditAddress(address);
                }
                break;
            }
            case 3: {
                ChooseAddressFragment fragment = this.fragment;
                Address address = this.address;
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.chooseAddress(address);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Address address = this.address;
        java.lang.String addressProvince = null;
        java.lang.String addressFirst_name = null;
        java.lang.String addressAddress2 = null;
        java.lang.String addressAddress1 = null;
        java.lang.String addressPhone = null;
        java.lang.String addressCity = null;
        java.lang.String addressZip = null;
        // address1 and address2, separated by a tab
        java.lang.String streetLine = null;
        // city, province and zip, separated by tabs
        java.lang.String cityLine = null;

        // 0xa is 0x2 or 0x8, so the strings are rebuilt when the address changes or on a full
        // rebind. With a null address every field stays null.
        if ((dirtyFlags & 0xaL) != 0) {
                if (address != null) {
                    addressProvince = address.getProvince();
                    addressFirst_name = address.getFirst_name();
                    addressAddress2 = address.getAddress2();
                    addressAddress1 = address.getAddress1();
                    addressPhone = address.getPhone();
                    addressCity = address.getCity();
                    addressZip = address.getZip();
                }

                // Example: address1 "12 Main St" and address2 "Flat 4" give "12 Main St\tFlat 4".
                // City "Pune", province "MH" and zip "411001" give "Pune\tMH\t411001".
                streetLine = ((addressAddress1) + ("\t")) + (addressAddress2);
                cityLine = ((((addressCity) + ("\t")) + (addressProvince)) + ("\t")) + (addressZip);
        }
        // Listeners are attached only on a full rebind, since they are fixed objects that read the
        // current fields at tap time.
        if ((dirtyFlags & 0x8L) != 0) {
                this.iconView.setOnClickListener(iconClickListener);
                this.rootLayout.setOnClickListener(rootClickListener);
                this.pincodeText.setOnClickListener(pincodeClickListener);
        }
        // Uses the same mask as the block above so that each view gets the strings just computed.
        // The city line goes into pincodeText, and the name goes through
        // ProductTextBindingsKt.setText rather than the framework adapter.
        if ((dirtyFlags & 0xaL) != 0) {
                TextViewBindingAdapter.setText(this.addressText, streetLine);
                TextViewBindingAdapter.setText(this.pincodeText, cityLine);
                ProductTextBindingsKt.setText(this.nameText, addressFirst_name);
                TextViewBindingAdapter.setText(this.phoneText, addressPhone);
        }
    }
}
