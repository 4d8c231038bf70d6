/*
 * Binds a saved-card payment form to a PaymentViewModel. Four text inputs show values from four of
 * the model's LiveData, and each input gets validation rules plus a text watcher that reports
 * edits through an inverse listener. setViewModel and the LiveData callbacks only set bits in
 * mDirtyFlags; executeBindings then re-reads and re-registers just the affected LiveData and
 * writes just the affected views. Validation rules and watchers are installed only on a full
 * refresh (bit 0x40), which the constructor starts through invalidateAll.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PreferredUpiBindingImpl extends PreferredCardBinding {

    /**
     * There are no included layouts. Slots 5 to 17 are found by id below, and slots 0 to 4 have no
     * entry here; these are the views whose tags the constructor clears.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_header, 5);
        sViewsWithIds.put(R.id.image_view_preferred, 6);
        sViewsWithIds.put(R.id.textview_methods_preferred, 7);
        sViewsWithIds.put(R.id.textview_methods_below_card_preferred, 8);
        sViewsWithIds.put(R.id.image_view_next_preferred, 9);
        sViewsWithIds.put(R.id.expandable_layout_preferred, 10);
        sViewsWithIds.put(R.id.main_layout_save_Card_preferred, 11);
        sViewsWithIds.put(R.id.textinput_card_number_preferred, 12);
        sViewsWithIds.put(R.id.textinput_card_holder_name_preferred, 13);
        sViewsWithIds.put(R.id.textinput_expiry_preferred, 14);
        sViewsWithIds.put(R.id.textinput_cvv_preferred, 15);
        sViewsWithIds.put(R.id.checkbox_save_card_preferred, 16);
        sViewsWithIds.put(R.id.button_continue, 17);
    }
    // two-way text listeners
    private InverseBindingListener cardHolderNameListener = new PaymentInverseListener(this);
    /**
     * Listeners are initialized right after the superclass constructor returns, so they exist by
     * the time any executeBindings pass attaches them to cardHolderName, creditCardInput, cvvInput
     * and expiryDateInput, in declaration order.
     */
    private InverseBindingListener cardNumberListener = new PaymentInputListener(this);
    private InverseBindingListener cvvListener =  new PaymentNameListener(this);
    private InverseBindingListener expiryListener =  new PaymentStatusListener(this);
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x40; this class
     * never sets bit 0x20.
     */
    private long mDirtyFlags = -1L;

    public PreferredUpiBindingImpl(DataBindingComponent bindingComponent,
                                              View root) {
        // 18 is the slot count, one more than the highest index (17) registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private PreferredUpiBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // There are four local fields, one per observed LiveData, numbered 0 to 3 in the order
        // expiry, card number, CVV, card holder, matching onFieldChange.
        super(bindingComponent, root, 4
                ,(AppCompatButton) bindings[17]
                ,(CheckBox) bindings[16]
                ,(View) bindings[5]
                ,(TextInputEditText) bindings[2]
                ,(EditCredit) bindings[1]
                ,(EditText) bindings[4]
                ,(ExpiryDateEditText) bindings[3]
                ,(ExpandableLayout) bindings[10]
                ,(ImageView) bindings[9]
                ,(ImageView) bindings[6]
                ,(ConstraintLayout) bindings[11]
                ,(ConstraintLayout) bindings[0]
                ,(TextInputLayout) bindings[13]
                ,(TextInputLayout) bindings[12]
                ,(TextInputLayout) bindings[15]
                ,(TextInputLayout) bindings[14]
                ,(TextView) bindings[8]
                ,(TextView) bindings[7]
        );
        // Clears the binding tags that mapBindings used to find these five views, so the tags do
        // not stay on the views after lookup.
        this.cardHolderName.setTag(null);
        this.creditCardInput.setTag(null);
        this.cvvInput.setTag(null);
        this.expiryDateInput.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 23 is accepted and routed to setViewModel; any other id returns false.
        if (23 == variableId) {
            setViewModel((PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        // With no included layout, only this binding's own flags decide the answer.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 passes every mask tested in executeBindings, so all four fields are re-read and
            // the validators and watchers are attached again.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each slot sets its own
        // bit from 0x1 to 0x8. A true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onExpiryChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onCardNumberChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onCvvChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onCardHolderChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the generic change id a LiveData observer reports; any other id is ignored and
     * returns false.
     */
    private boolean onExpiryChanged(MutableLiveData<String> viewModelExpiryDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCardNumberChanged(MutableLiveData<String> viewModelCardNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCvvChanged(MutableLiveData<String> viewModelCvvNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCardHolderChanged(MutableLiveData<String> viewModelCardHolderName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(PaymentViewModel Variable) {
        // Stored before the bit is set, so the next executeBindings snapshot sees the new model.
        this.viewModel = Variable;
        synchronized (this) {
            // Bit 0x10 passes all four LiveData masks, so each field is re-read from the new model
            // and its observer moved to the new LiveData.
            mDirtyFlags |= 0x10L;
        }
        // binding id of the view model variable
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
        // bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all four branches use the same model even if setViewModel runs meanwhile.
        PaymentViewModel viewModel = this.viewModel;
        String stringValueOfViewModelExpiryDate;
        String stringValueOfViewModelCardNumber;
        String stringValueOfViewModelCvvNumber;
        String stringValueOfViewModelCardHolderName;

        // 0x5f covers bits 0x1 to 0x8 plus 0x10 and 0x40; when none of them is set, every string
        // stays null and no LiveData is touched.
        if ((dirtyFlags & 0x5fL) != 0) {
            // 0x51 is the slot-0 bit plus the model and full-refresh bits. Example: a change only
            // in slot 1 leaves the flags at 0x2, so this branch is skipped, only the 0x52 branch
            // runs, and only creditCardInput is rewritten.
            if ((dirtyFlags & 0x51L) != 0) {
                // The expiry input is fed from getPaytmError. With a null model the slot is
                // registered with null, which drops any earlier observation in that slot.
                LiveData<String> viewModelExpiryDate = viewModel != null ? viewModel.getPaytmError() : null;
                updateLiveDataRegistration(0, viewModelExpiryDate);
                // A LiveData that has no value yet yields null, and null is passed to the text
                // setter as is.
                stringValueOfViewModelExpiryDate = viewModelExpiryDate != null ? viewModelExpiryDate.getValue() : null;
            } else {
                stringValueOfViewModelExpiryDate = null;
            }
            // The card number input is fed from getOrderError.
            if ((dirtyFlags & 0x52L) != 0) {
                LiveData<String> viewModelCardNumber = viewModel != null ? viewModel.getOrderError() : null;
                updateLiveDataRegistration(1, viewModelCardNumber);
                stringValueOfViewModelCardNumber = viewModelCardNumber != null ? viewModelCardNumber.getValue() : null;
            } else {
                stringValueOfViewModelCardNumber = null;
            }
            // The CVV input is fed from getGuestVerifyMessage.
            if ((dirtyFlags & 0x54L) != 0) {
                LiveData<String> viewModelCvvNumber = viewModel != null ? viewModel.getGuestVerifyMessage() : null;
                updateLiveDataRegistration(2, viewModelCvvNumber);
                stringValueOfViewModelCvvNumber = viewModelCvvNumber != null ? viewModelCvvNumber.getValue() : null;
            } else {
                stringValueOfViewModelCvvNumber = null;
            }
            // The card holder input is fed from getRazorpayError.
            if ((dirtyFlags & 0x58L) != 0) {
                LiveData<String> viewModelCardHolderName = viewModel != null ? viewModel.getRazorpayError() : null;
                updateLiveDataRegistration(3, viewModelCardHolderName);
                stringValueOfViewModelCardHolderName = viewModelCardHolderName != null ? viewModelCardHolderName.getValue() : null;
            } else {
                stringValueOfViewModelCardHolderName = null;
            }
        } else {
            stringValueOfViewModelCardHolderName = null;
            stringValueOfViewModelExpiryDate = null;
            stringValueOfViewModelCardNumber = null;
            stringValueOfViewModelCvvNumber = null;
        }
        // Each setText uses the same mask as the read that produced its string, so a null
        // placeholder from a skipped branch is never written to a view.
        if ((dirtyFlags & 0x58L) != 0) {
            TextViewBindingAdapter.setText(this.cardHolderName, stringValueOfViewModelCardHolderName);
        }
        // Runs only on a full refresh, so rules and watchers are attached once per invalidateAll
        // rather than on every value change.
        if ((dirtyFlags & 0x40L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cardHolderName, true, ((cardHolderName).getResources().getString(R.string.title_card_holder_name_is_empty_error)), false);
            // The watcher's after-change slot calls cardHolderNameListener, which carries typed
            // text back toward the model side.
            TextViewBindingAdapter.setTextWatcher(this.cardHolderName, null, null, null, cardHolderNameListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.cardHolderName, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.creditCardInput, true, ((creditCardInput).getResources().getString(R.string.title_card_number_is_empty_error)), false);
            TextViewBindingAdapter.setTextWatcher(this.creditCardInput, null, null, null, cardNumberListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.creditCardInput, null, null, true);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cvvInput, true, ((cvvInput).getResources().getString(R.string.title_cvv_is_empty_error)), false);
            TextViewBindingAdapter.setTextWatcher(this.cvvInput, null, null, null, cvvListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.cvvInput, null, null, true);

            // Expiry has four rules: it must parse as MM/yy, must not be empty, and must be
            // exactly 5 characters long through equal max and min lengths, which is the length of
            // the MM/yy pattern.
            br.com.ilhasoft.support.validation.binding.DateBindings.bindingDate(this.expiryDateInput, "MM/yy", ((expiryDateInput).getResources().getString(R.string.title_expiry_should_valid_error)), false);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.expiryDateInput, true, ((expiryDateInput).getResources().getString(R.string.title_expiry_is_empty_error)), false);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.expiryDateInput, 5, ((expiryDateInput).getResources().getString(R.string.title_expiry_should_valid_error)), false);

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.expiryDateInput, 5, ((expiryDateInput).getResources().getString(R.string.title_expiry_should_valid_error)), false);
            TextViewBindingAdapter.setTextWatcher(this.expiryDateInput, null, null, null, expiryListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.expiryDateInput, null, null, true);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.creditCardInput, stringValueOfViewModelCardNumber);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            TextViewBindingAdapter.setText(this.cvvInput, stringValueOfViewModelCvvNumber);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.expiryDateInput, stringValueOfViewModelExpiryDate);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.expiryDate
        flag 1 (0x2L): viewModel.cardNumber
        flag 2 (0x4L): viewModel.cvvNumber
        flag 3 (0x8L): viewModel.cardHolderName
        flag 4 (0x10L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
