/*
 * Binds a ProductViewModel to the product fragment: the count text, the visibility of the count
 * label and of the image container, and the container's click handler. Setting the view model, or
 * a change in one of its three LiveData values, sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings then takes the bits and clears them under the lock, and refreshes only the views
 * whose masks match. Each refresh re-registers the LiveData in local-field slots 0 to 2, so
 * observation follows the current view model.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.R;

public class FwFragmentProductBindingImpl extends FwFragmentProductBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are indexes into the bindings array that mapBindings fills; the constructor
        // reads the views back by the same index.
        sViewsWithIds.put(R.id.product_count_label, 1);
        sViewsWithIds.put(R.id.product_image, 2);
        sViewsWithIds.put(R.id.product_image_container_view, 3);
    }
    private final FrameLayout mboundView0;
    // dirty flag bits: 0x1 productCount, 0x2 productCountLabelVisibility, 0x4 productCardVisibility,
    // 0x8 productViewModel, 0x10 all
    private long mDirtyFlags = -1L;

    public FwFragmentProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then the label, the image and its container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FwFragmentProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 productViewModel.productCount, 1 productCountLabelVisibility and
        // 2 productCardVisibility.
        super(bindingComponent, root, 3
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's plain tag is cleared first; setRootTag then attaches this binding to the root
        // view.
        setRootTag(root);
        // Starts with everything pending, so the first pass reads all three values and sets the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask that executeBindings tests, so each of its blocks
                // runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the productViewModel variable is known here; any other id is left unset and the
        // method returns false.
        if (BR.productViewModel == variableId) {
            setProductViewModel((ProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProductViewModel(ProductViewModel ProductViewModel) {
        this.mProductViewModel = ProductViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies callbacks registered on this binding. The 0x8 bit makes the next pass re-read
        // all three LiveData values and reset the click listener.
        notifyPropertyChanged(BR.productViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only BR._all counts as a change of a LiveData field.
        if (fieldId != BR._all) {
            return false;
        }
        // Each slot sets its own dirty bit and returns true to ask for a rebind; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change arriving while views are updated sets a
            // fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        ProductViewModel productViewModel = mProductViewModel;
        LiveData<String> productCount = null;
        LiveData<Boolean> productCountLabelVisibility = null;
        LiveData<Boolean> productCardVisibility = null;

        // Without a view model the three values stay null: the text is cleared, both views end up
        // GONE and the click listener is removed.
        if (productViewModel != null) {
            productCount = productViewModel.getProductCount();
            productCountLabelVisibility = productViewModel.getProductCountLabelVisibility();
            productCardVisibility = productViewModel.getProductCardVisibility();
        }
        // Registering null releases the observers of a previous view model.
        if ((dirtyFlags & 0x18L) != 0) {
            this.productImageContainerView.setOnClickListener(productViewModel != null ? productViewModel::onProductListClicked : null);
        }
        // Example: productCount emits and onFieldChange sets 0x1. 0x1 & 0x19 is non-zero, so this
        // block runs, while 0x1 masked with 0x18, 0x1a and 0x1c gives zero, so the listener and
        // both visibilities stay as they were.
        if ((dirtyFlags & 0x19L) != 0) {
            updateLiveDataRegistration(0, productCount);
            TextViewBindingAdapter.setText(this.productCountLabel, productCount != null ? productCount.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            updateLiveDataRegistration(1, productCountLabelVisibility);
            // safeUnbox turns a null value into false, so the label stays GONE until its LiveData
            // holds true.
            boolean show = ViewDataBinding.safeUnbox(productCountLabelVisibility != null ? productCountLabelVisibility.getValue() : null);
            this.productCountLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            updateLiveDataRegistration(2, productCardVisibility);
            boolean show = ViewDataBinding.safeUnbox(productCardVisibility != null ? productCardVisibility.getValue() : null);
            this.productImageContainerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
