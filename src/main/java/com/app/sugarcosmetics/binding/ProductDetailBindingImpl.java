/*
 * Binds the product detail screen. It hands the views to its base class and stores the product,
 * price, quantity, variants, a view model and two handlers. Most of these values are forwarded to
 * an included content_single_product binding held in toolbarBinding. Each setter sets one bit in
 * mDirtyFlags, notifies its variable id and schedules a rebind; executeBindings then pushes only
 * the changed values into the included binding and runs that binding's own pass. Two buttons get
 * click listeners built with indexes 1 and 2, the two cases that onIndexedClick handles.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

public class ProductDetailBindingImpl extends ProductScreenBinding implements com.app.sugarcosmetics.listener.IndexedClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 slots. The included content_single_product layout sits inside the view at slot 1 and
        // fills slot 4, which the constructor casts to ProductScreenBinding2.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, new String[]{"content_single_product"}, new int[]{4}, new int[]{R.layout.content_single_product});
        // The remaining ids fill slots 5 to 20; slots 0 to 3 do not appear in this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361918, 5);
        sViewsWithIds.put(2131363825, 6);
        sViewsWithIds.put(2131362890, 7);
        sViewsWithIds.put(2131363914, 8);
        sViewsWithIds.put(2131363276, 9);
        sViewsWithIds.put(2131362779, 10);
        sViewsWithIds.put(R.id.guidelineleft,11);
        sViewsWithIds.put(R.id.guidelineRight,12);
        sViewsWithIds.put(R.id.layout_rate, 13);
        sViewsWithIds.put(2131363223, 14);
        sViewsWithIds.put(R.id.textview_rating_for_product, 15);
        sViewsWithIds.put(2131363822, 16);
        sViewsWithIds.put(2131362048, 17);
        sViewsWithIds.put(R.id.space, 18);
        sViewsWithIds.put(2131362003, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
    }

    // listeners
    private final android.view.View.OnClickListener selectVariantClickListener;
    /**
     * Both listeners are created once in the constructor and attached in the full-refresh pass.
     * onIndexedClick reads the fields at click time, so setting a new product later needs no new
     * listener.
     */
    private final android.view.View.OnClickListener addVariantClickListener;

    /**
     * Bits: 0x1 included binding, 0x2 session listener, 0x4 view model, 0x8 product, 0x20 price,
     * 0x40 variants, 0x80 click handler, 0x100 quantity, 0x200 full refresh.
     */
    private long mDirtyFlags = -1L;

    public ProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the included binding, which is the only observed field
        // and uses id 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (androidx.appcompat.widget.AppCompatButton) bindings[19]
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[11]
                , (com.rd.PageIndicatorView) bindings[10]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
                , (ProductScreenBinding2) bindings[4]
                , (LinearLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ProgressBar) bindings[20]
                , (android.widget.RatingBar) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.Space) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (androidx.appcompat.widget.Toolbar) bindings[16]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
                , (androidx.viewpager.widget.ViewPager) bindings[8]
        );
        // Clears the tags on the four views the constructor stores directly from the layout.
        this.buttonSelectVariant.setTag(null);
        this.buttonAddVariant.setTag(null);
        this.contentCoordinatorLayout.setTag(null);
        this.rootCoordinatorLayout.setTag(null);
        setRootTag(root);
        // listeners
        selectVariantClickListener = new com.app.sugarcosmetics.listener.IndexedViewClickListener(this, 2);
        // Index 2 reaches the onVariantSelected case and index 1 the onNotifyMeClicked case. Both
        // fields are final and are set here, before the rebind that attaches them.
        addVariantClickListener = new com.app.sugarcosmetics.listener.IndexedViewClickListener(this, 1);
        // Runs last, so the first rebind finds the listeners and the included binding in place.
        invalidateAll();
    }

    /**
     * Also invalidates the included binding, so a full refresh redraws it too, not just the values
     * this class forwards.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
    /**
     * Maps variable ids to setters: 28 view model, 26 product, 4 price, 36 variants, 11 click
     * handler, 34 quantity, 15 session listener. Each value is cast, so a wrong type throws
     * ClassCastException, and any unknown id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (28 == variableId) {
            setViewModel((com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel) variable);
        }
        else if (26 == variableId) {
            setProduct((com.app.sugarcosmetics.entity.product.Product) variable);
        }
        else if (4 == variableId) {
            setPrice((java.lang.Double) variable);
        }
        else if (36 == variableId) {
            setVariants((com.app.sugarcosmetics.entity.home.Variants) variable);
        }
        else if (11 == variableId) {
            setForgetPasswordViewModel((com.app.sugarcosmetics.offerclick.ProductClickHandler) variable);
        }
        else if (34 == variableId) {
            setQuantity((java.lang.Integer) variable);
        }
        else if (15 == variableId) {
            setSessionViewModel((com.app.sugarcosmetics.ui.ProductSelectionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    /**
     * Pending if either this binding or the included binding has work left.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable com.app.sugarcosmetics.entity.product.Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable java.lang.Double Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setVariants(@Nullable com.app.sugarcosmetics.entity.home.Variants Variants) {
        this.mVariants = Variants;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setForgetPasswordViewModel(@Nullable com.app.sugarcosmetics.offerclick.ProductClickHandler ForgetPasswordViewModel) {
        this.mForgetPasswordViewModel = ForgetPasswordViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setQuantity(@Nullable java.lang.Integer Quantity) {
        this.mQuantity = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Sets 0x2, which no mask in executeBindings tests. The session listener is read only when a
     * button is clicked, so a new one takes effect on the next click without changing any view.
     */
    @Override
    public void setSessionViewModel(@Nullable com.app.sugarcosmetics.ui.ProductSelectionListener SessionViewModel) {
        this.mSessionViewModel = SessionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Forwarded so that the included binding observes LiveData under the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((ProductScreenBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the included binding as a whole changed. Setting 0x1 schedules a rebind,
     * which no mask below matches; the pass then only reaches executeBindingsOn for the included
     * binding.
     */
    private boolean onChangeToolbarBinding(ProductScreenBinding2 toolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the fields into locals after taking the flags, so each pass works from one consistent
     * set of values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel viewModel = mViewModel;
        com.app.sugarcosmetics.entity.product.Product product = mProduct;
        java.lang.Double price = mPrice;
        com.app.sugarcosmetics.entity.home.Variants variants = mVariants;
        com.app.sugarcosmetics.offerclick.ProductClickHandler forgetPasswordViewModel = mForgetPasswordViewModel;
        java.lang.Integer quantity = mQuantity;

        if ((dirtyFlags & 0x200L) != 0) {
            this.buttonSelectVariant.setOnClickListener(selectVariantClickListener);
            this.buttonAddVariant.setOnClickListener(addVariantClickListener);
        }
        // Each mask pairs a value bit with 0x200. For example, setPrice sets 0x20, 0x20 & 0x220 is
        // nonzero, and only the price forward runs; after invalidateAll all six forwards run.
        if ((dirtyFlags & 0x220L) != 0) {
            this.toolbarBinding.setPrice(price);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.toolbarBinding.setClickHandler(forgetPasswordViewModel);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.toolbarBinding.setProduct(product);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.toolbarBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.toolbarBinding.setQuantity(quantity);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.toolbarBinding.setVariant(variants);
        }
        // Runs the included binding's pending bindings now, so the values forwarded above reach
        // its views in this same pass.
        executeBindingsOn(toolbarBinding);
    }

    /**
     * Both cases read the fields at click time and do nothing unless the session listener and the
     * product are both set. variants may be null and is passed on unchanged.
     */
    @Override
    public final void onIndexedClick(int index, View view) {
        switch(index) {
        case 1: {
            // localize variables for thread safety
            // product
            com.app.sugarcosmetics.entity.product.Product product = mProduct;
            // sessionViewModel
            com.app.sugarcosmetics.ui.ProductSelectionListener sessionViewModel = mSessionViewModel;
            // variants
            com.app.sugarcosmetics.entity.home.Variants variants = mVariants;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;
            // product != null
            boolean productJavaLangObjectNull = false;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            productJavaLangObjectNull = (product) != (null);
            if (sessionViewModelJavaLangObjectNull && productJavaLangObjectNull) {

                // Index 1, attached to buttonAddVariant, calls onNotifyMeClicked with the
                // product's sugar type.
                sessionViewModel.onNotifyMeClicked(product.getSugar_type(), product, variants);
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // product
            com.app.sugarcosmetics.entity.product.Product product = mProduct;
            // sessionViewModel
            com.app.sugarcosmetics.ui.ProductSelectionListener sessionViewModel = mSessionViewModel;
            // variants
            com.app.sugarcosmetics.entity.home.Variants variants = mVariants;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;
            // product != null
            boolean productJavaLangObjectNull = false;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            productJavaLangObjectNull = (product) != (null);
            if (sessionViewModelJavaLangObjectNull && productJavaLangObjectNull) {

                // Index 2, attached to buttonSelectVariant, reports the variant selection with the
                // same three arguments.
                sessionViewModel.onVariantSelected(product.getSugar_type(), product, variants);
            }
            break;
        }
    }
}
}
