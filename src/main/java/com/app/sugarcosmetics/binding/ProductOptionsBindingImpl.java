/*
 * Shows one ProductOptionsKit: the image URL goes to productImage through loadPlain, product_title
 * to titleText, and title to priceText. setProductOptions stores the object, sets a dirty bit and
 * requests a rebind. executeBindings then reads and clears the bits under the lock and refreshes
 * all three views together. The kit is not observed, so changes inside it appear only after it is
 * set again.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.sugarcosmetics.util.ImageBindingsKt;
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;

public class ProductOptionsBindingImpl extends ProductOptionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * There is no id map, because all four views are reached through their tags.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public ProductOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ProductOptionsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields, so onFieldChange never has work to do.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.container.setTag(null);
    this.productImage.setTag(null);
    this.titleText.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full refresh. It shares the 0x3 mask with the object bit, so both lead to the
      // same updates.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 is taken; other ids return false.
        if (27 == variableId) {
            setProductOptions((ProductOptionsKit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  public void setProductOptions(ProductOptionsKit ProductOptions) {
    this.mProductOptions = ProductOptions;
    synchronized(this) {
      // 0x1 marks a new object, and the same id 27 is then sent to property listeners.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing under the lock keeps bits set mid-pass for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Field Objects.
    ProductOptionsKit productOptions = mProductOptions;
    // Field Strings.
    String titleJavaLangStringProductOptionsTitle = null;
    String javaLangStringProductOptionsProductTitle = null;
    String javaLangStringProductOptionsImageUrl = null;
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null object, all three strings stay null and null is passed to every view setter
      // below.
      if(productOptions != null) {
          // read productOptions.title
          titleJavaLangStringProductOptionsTitle = productOptions.getTitle();
          // read productOptions.product_title
          javaLangStringProductOptionsProductTitle = productOptions.getProduct_title();
          // read productOptions.image_url
          javaLangStringProductOptionsImageUrl = productOptions.getImage_url();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingsKt.loadPlain(this.productImage, javaLangStringProductOptionsImageUrl);
      TextViewBindingAdapter.setText(this.titleText, javaLangStringProductOptionsProductTitle);
      TextViewBindingAdapter.setText(this.priceText, titleJavaLangStringProductOptionsTitle);
    }
  }
    /* flag mapping
        flag 0 (0x1L): productOptions
        flag 1 (0x2L): null
    flag mapping end*/
}
