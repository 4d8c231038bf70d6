/*
 * Binds the product screen's product, variant and quantity down into the included header binding,
 * and turns the two variant buttons into calls on the selection listener. Each setter stores its
 * value, raises a bit, notifies observers and schedules a rebind. executeBindings clears the bits
 * under the lock, attaches the click listeners on a full rebind, forwards each changed value to
 * the header binding, and then runs both included bindings. onIndexedClick reads the fields when a
 * button is pressed, so the listener and product in place at that moment are the ones used.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.ui.ProductSelectionListener;

/**
 * Binding of fragment_product, the product screen of ProductFragment. The header with the image
 * strip, rating bars and video comes from the included content_single_product (toolbarBinding),
 * the review lists from the included layout_product_ratings (ratingsLayout).
 * Dirty bits: 0x1 toolbarBinding, 0x2 ratingsLayout, 0x4 product, 0x8 variants, 0x10 quantity,
 * 0x20 price, 0x40 viewModel, 0x80 forgetPasswordViewModel, 0x100 sessionViewModel, 0x200 full
 * rebind.
 */
public class FragmentProductBinding extends ViewDataBinding implements com.app.sugarcosmetics.listener.IndexedClickListener {

    /**
     * Built once per class; the slot numbers here must agree with the 9 passed to mapBindings and
     * with the indices the private constructor reads.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, 1 the coordinator holding both includes, 2 and 3 the two variant
        // buttons found by their binding tags, 4 and 5 the included bindings, 6 to 8 views by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both includes are children of slot 1. The first name, slot and layout belong together,
        // then the second, so the three arrays must stay in step.
        sIncludes.setIncludes(1,
                new String[]{"content_single_product", "layout_product_ratings"},
                new int[]{4, 5},
                new int[]{R.layout.content_single_product, R.layout.layout_product_ratings});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_rate, 6);
        sViewsWithIds.put(R.id.textview_rating_for_product, 7);
        sViewsWithIds.put(R.id.layout_rating_product, 8);
    }

    @NonNull
    public final AppCompatButton buttonAddVariant;
    @NonNull
    public final AppCompatButton buttonSelectVariant;
    @NonNull
    public final CoordinatorLayout contentCoordinatorLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final LinearLayout ratingLayout;
    @NonNull
    public final TextView ratingText;
    /**
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings call both included
     * bindings without a null check.
     */
    @NonNull
    public final LayoutProductRatingsBinding ratingsLayout;
    @NonNull
    public final CoordinatorLayout rootCoordinatorLayout;
    @NonNull
    public final ContentSingleProductBinding toolbarBinding;

    @Nullable
    protected Product product;
    @Nullable
    protected Variants variants;
    @Nullable
    protected Integer quantity;
    @Nullable
    protected Double price;
    @Nullable
    protected ProductScreenViewModel viewModel;
    @Nullable
    protected ProductClickHandler forgetPasswordViewModel;
    @Nullable
    protected ProductSelectionListener sessionViewModel;

    /**
     * Created once in the constructor and attached only on a full rebind, since they never change;
     * each one carries the index that onIndexedClick switches on.
     */
    private final View.OnClickListener addVariantClickListener;
    private final View.OnClickListener selectVariantClickListener;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x200.
     */
    private long mDirtyFlags = -1L;

    public FragmentProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 and 1 are the two included bindings.
        super(bindingComponent, root, 2);
        this.rootCoordinatorLayout = (CoordinatorLayout) bindings[0];
        this.contentCoordinatorLayout = (CoordinatorLayout) bindings[1];
        this.buttonSelectVariant = (AppCompatButton) bindings[2];
        this.buttonAddVariant = (AppCompatButton) bindings[3];
        this.toolbarBinding = (ContentSingleProductBinding) bindings[4];
        setContainedBinding(this.toolbarBinding);
        this.ratingsLayout = (LayoutProductRatingsBinding) bindings[5];
        setContainedBinding(this.ratingsLayout);
        this.linearLayout = (LinearLayout) bindings[6];
        this.ratingText = (TextView) bindings[7];
        this.ratingLayout = (LinearLayout) bindings[8];
        this.rootCoordinatorLayout.setTag(null);
        this.contentCoordinatorLayout.setTag(null);
        this.buttonSelectVariant.setTag(null);
        this.buttonAddVariant.setTag(null);
        setRootTag(root);
        // Index 1 belongs to buttonAddVariant and index 2 to buttonSelectVariant, matching the
        // cases in onIndexedClick. The listeners are built before invalidateAll so the first pass
        // can attach them.
        addVariantClickListener = new com.app.sugarcosmetics.listener.IndexedViewClickListener(this, 1);
        selectVariantClickListener = new com.app.sugarcosmetics.listener.IndexedViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is in every mask that executeBindings tests, so replacing the bits with it
            // redraws everything. Both includes are invalidated too, so their views are redrawn in
            // the same pass.
            mDirtyFlags = 0x200L;
        }
        toolbarBinding.invalidateAll();
        ratingsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, so the result covers the whole screen and not
        // just this binding's own bits.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (ratingsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 26, 36 and 34 are the same as in ContentSingleProductBinding, so a value set here
        // arrives there under the same id. An unknown id returns false, and a value of the wrong
        // type fails the cast.
        if (28 == variableId) {
            setViewModel((ProductScreenViewModel) variable);
        } else if (26 == variableId) {
            setProduct((Product) variable);
        } else if (4 == variableId) {
            setPrice((Double) variable);
        } else if (36 == variableId) {
            setVariants((Variants) variable);
        } else if (11 == variableId) {
            setForgetPasswordViewModel((ProductClickHandler) variable);
        } else if (34 == variableId) {
            setQuantity((Integer) variable);
        } else if (15 == variableId) {
            setSessionViewModel((ProductSelectionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProduct(@Nullable Product product) {
        this.product = product;
        synchronized (this) {
            // The value is written first and the bit second, and every setter here keeps that
            // order, so a pass that sees a bit also sees its value.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Nullable
    public Product getProduct() {
        return product;
    }

    public void setVariants(@Nullable Variants variants) {
        this.variants = variants;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Nullable
    public Variants getVariants() {
        return variants;
    }

    public void setQuantity(@Nullable Integer quantity) {
        this.quantity = quantity;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public Integer getQuantity() {
        return quantity;
    }

    public void setPrice(@Nullable Double price) {
        // price is read only when a variant button is clicked through the handler, so no view
        // is updated from it.
        this.price = price;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public Double getPrice() {
        return price;
    }

    public void setViewModel(@Nullable ProductScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Nullable
    public ProductScreenViewModel getViewModel() {
        return viewModel;
    }

    public void setForgetPasswordViewModel(@Nullable ProductClickHandler forgetPasswordViewModel) {
        this.forgetPasswordViewModel = forgetPasswordViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public ProductClickHandler getForgetPasswordViewModel() {
        return forgetPasswordViewModel;
    }

    public void setSessionViewModel(@Nullable ProductSelectionListener sessionViewModel) {
        this.sessionViewModel = sessionViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public ProductSelectionListener getSessionViewModel() {
        return sessionViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner, so their LiveData observations follow the same
        // lifecycle as this binding.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        ratingsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change (fieldId 0) of an included binding marks its bit.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        // Any other local field id reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy-and-clear under the lock, so a setter that runs during the pass schedules the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Product product = this.product;
        Variants variants = this.variants;
        Integer quantity = this.quantity;

        if ((dirtyFlags & 0x200L) != 0) {
            // Attached only on a full rebind, because the two listener objects are final and never
            // replaced.
            this.buttonAddVariant.setOnClickListener(addVariantClickListener);
            this.buttonSelectVariant.setOnClickListener(selectVariantClickListener);
        }
        // Each mask pairs one value's bit with the full-rebind bit. After setVariants alone the
        // bits are 0x8, so only setVariant runs on the header; that raises the header's 0x2 bit,
        // which redraws its prices and variant title.
        if ((dirtyFlags & 0x204L) != 0) {
            this.toolbarBinding.setProduct(product);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.toolbarBinding.setVariant(variants);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.toolbarBinding.setQuantity(quantity);
        }
        // The view model travels on through the header binding to the gift card recipient. price,
        // forgetPasswordViewModel and sessionViewModel (0x20, 0x80, 0x100) meet none of these
        // masks and update no view.
        if ((dirtyFlags & 0x240L) != 0) {
            this.toolbarBinding.setViewModel(this.viewModel);
        }
        // Runs after the setters above, so the bits just raised on the header are applied in this
        // same pass and not a later one.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(ratingsLayout);
    }

    // Forwards the notify-me and add-to-bag buttons to the session listener with the bound product and variant.
    @Override
    public final void onIndexedClick(int index, View view) {
        Product product = this.product;
        ProductSelectionListener sessionViewModel = this.sessionViewModel;
        Variants variants = this.variants;
        // Without a listener or a product a click does nothing; a null variants is passed to the
        // listener as it is.
        if (sessionViewModel == null || product == null) {
            return;
        }
        switch (index) {
            case 1:
                // Index 1 (buttonAddVariant) calls onNotifyMeClicked and index 2
                // (buttonSelectVariant) calls onVariantSelected, each with the product's
                // getSugar_type value as the first argument.
                sessionViewModel.onNotifyMeClicked(product.getSugar_type(), product, variants);
                break;
            case 2:
                sessionViewModel.onVariantSelected(product.getSugar_type(), product, variants);
                break;
        }
    }
}
