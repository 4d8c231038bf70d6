/*
 * Concrete two-way binding for a referral form. It shows the ReferralViewModel's referral-code
 * LiveData in codeInput. On a full refresh it also attaches empty and pattern checks, plus a text
 * watcher that writes edits back through ReferralCodeListener. Dirty bits in mDirtyFlags record
 * what changed. The setter and the LiveData callback set bits and request a rebind, and
 * executeBindings takes and clears them under the lock before updating views.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.referral.ReferralViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ReferralBindingImpl extends ReferralFragmentBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views without binding expressions to their bindings-array slots. Slots 0 to 2 come from
   * tagged views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.layout_for_vpa, 3);
    sViewsWithIds.put(R.id.textview_label, 4);
    sViewsWithIds.put(R.id.textinput_vpa, 5);
    sViewsWithIds.put(R.id.button_save_upi, 6);
    sViewsWithIds.put(R.id.layout_payments, 7);
    sViewsWithIds.put(R.id.image_view_payments, 8);
    sViewsWithIds.put(R.id.text_view_payments_others, 9);
    sViewsWithIds.put(R.id.view, 10);
    sViewsWithIds.put(R.id.secure, 11);
  }

  // views
  private final ConstraintLayout rootLayout;
  // listeners
  private InverseBindingListener vpaListener = new ReferralCodeListener(this);

  /**
   * Every bit is set at first, then replaced by 0x4 in the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ReferralBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ReferralBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable slot, slot 0, for the referral-code LiveData.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[1]
        , (AppCompatButton) bindings[6]
        , (TextInputEditText) bindings[2]
        , (AppCompatImageView) bindings[8]
        , (ConstraintLayout) bindings[3]
        , (LinearLayout) bindings[7]
        , (ConstraintLayout) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[9]
        , (TextInputLayout) bindings[5]
        , (TextView) bindings[4]
        );
    this.appBar.setTag(null);
    this.codeInput.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x4 drops no work, since 0x7, the only mask that reads data, includes it.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 30 is accepted; other ids return false.
        if (30 == variableId) {
            setViewModel((ReferralViewModel) variable);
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
    switch (localFieldId) {
      case 0 :
        return onVpaChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onVpaChanged(MutableLiveData<String> referralViewModelReferralCodeLiveData, int fieldId) {
      // Only field id 0 marks the LiveData bit and asks for a rebind.
      if(fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  @Override
  public void setViewModel(ReferralViewModel ViewModel) {
    this.mReferralViewModel = ViewModel;
    synchronized(this) {
      // 0x2 falls inside 0x7, so the next pass reads the LiveData from the new model and moves the
      // slot-0 observer to it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Field Objects.
    ReferralViewModel viewModel = mReferralViewModel;
    // Field Strings.
    String viewModelReferralCodeLiveDataGetValue = null;
    // Field Live Data.
    androidx.lifecycle.LiveData<String> viewModelReferralCodeLiveData = null;
    // All three bits share the 0x7 mask, so a new value (0x1), a new model (0x2) or a full refresh
    // (0x4) each re-reads the code. For example, 0x1 alone refreshes codeInput but attaches
    // nothing.
    if ((dirtyFlags & 0x7L) != 0) {

        if(viewModel != null) {
            // read viewModel.getReferralCodeLiveData()
            viewModelReferralCodeLiveData = viewModel.getReferralCodeLiveData();
        }
        // A null LiveData still goes through, which removes any earlier observer on slot 0.
        updateLiveDataRegistration(0, viewModelReferralCodeLiveData);


        if(viewModelReferralCodeLiveData != null) {
            // read viewModel.referralCodeLiveData.getValue()
            viewModelReferralCodeLiveDataGetValue = viewModelReferralCodeLiveData.getValue();
        }
    }
        if ((dirtyFlags & 0x7L) != 0) {
            // setText skips text equal to what is shown, which keeps the watcher's write-back from
            // looping.
            TextViewBindingAdapter.setText(this.codeInput, viewModelReferralCodeLiveDataGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.codeInput, true, this.codeInput.getResources().getString(R.string.title_vpa_is_empty_error), false);
            // The pattern needs characters from its first class, then an @, then letters, dots or
            // hyphens, as in name.1@bank.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.codeInput, "[A-Z0-9a-z._%+-]+@[A-Za-z.-]+", this.codeInput.getResources().getString(R.string.title_vpa_should_valid_error), false);
            // Attached only on a full refresh, so value changes do not add the watcher again.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, vpaListener);
        }
  }
    /* flag mapping
        flag 0 (0x1L): viewModel.referralCodeLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
