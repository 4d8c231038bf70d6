/*
 * Keeps otpInput and the view model's loginStatus LiveData in step in both directions, and
 * attaches the OTP length and type validation to that field. setViewModel and LiveData updates
 * each set a bit in mDirtyFlags and request a rebind; executeBindings consumes the bits and
 * refreshes the text. Edits made in the field reach mInputListener through a text watcher that is
 * installed on the first, fully invalidated pass started by the constructor.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.OtpLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class OtpValidationBindingImpl extends OtpReceiveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view that has an id its slot in the mapped array; slot 0 is the root and slot 1
     * is otpInput, which is located through its binding tag instead of an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layout_mobile_number, 3);
        sViewsWithIds.put(R.id.login_cardview_background, 4);
        sViewsWithIds.put(R.id.login_cardview, 5);
        sViewsWithIds.put(R.id.layout_content_cards, 6);
        sViewsWithIds.put(R.id.text_view_phone_number, 7);
        sViewsWithIds.put(R.id.image_view_phone_number, 8);
        sViewsWithIds.put(2131363617, 9);
        sViewsWithIds.put(R.id.button_validate_this, 10);
        sViewsWithIds.put(2131363781, 11);
        sViewsWithIds.put(R.id.text_view_count_down, 12);
    }

    /**
     * Created by the field initializer so that it exists before invalidateAll in the constructor
     * leads to the first binding pass, which registers it with the text watcher.
     */
    private InverseBindingListener mInputListener = new LoginPhoneInverseListener(this);

    /**
     * Bit 0x1 means loginStatus has a new value, 0x2 a new view model and 0x4 a full invalidation;
     * the starting value of -1 is replaced with 0x4 in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public OtpValidationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots cover indexes 0 to 12: the root, the tagged otpInput and the eleven ids
        // in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private OtpValidationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the loginStatus LiveData, which is the only
        // observed object.
        super(bindingComponent, root, 1
                , (Button) bindings[10]
                , (TextInputEditText) bindings[1]
                , (AppCompatImageView) bindings[8]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[3]
                , (CardView) bindings[5]
                , (CardView) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (TextInputLayout) bindings[9]
                , (TextView) bindings[11]
                , (Toolbar) bindings[2]
        );
        // Removes the tags that mapBindings relied on for otpInput and the root, then tags the
        // root so that the binding can be recovered from the view.
        this.otpInput.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((OtpLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction, when the flags hold 0x4, until a binding pass empties
        // them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags with 0x4; every mask in executeBindings includes that bit, so the
        // next pass refreshes the text and installs validation.
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelText(MutableLiveData<String> loginViewModelLoginStatus, int fieldId) {
        // A LiveData update is reported as fieldId 0; setting 0x1 makes the next pass reread the
        // value into otpInput.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(OtpLoginViewModel ViewModel) {
        this.mLoginViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtpLoginViewModel loginViewModel = mLoginViewModel;
        MutableLiveData<String> loginViewModelLoginStatus = null;
        String loginViewModelLoginStatusValue = null;

        // Every dirty bit can mean a different LiveData, so it is fetched again and registered at
        // slot 0; a null model registers null, which releases the old LiveData. For example, a
        // LiveData update alone gives flags 0x1, and 0x1 & 0x7 = 1, so only the text is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (loginViewModel != null) {
                    loginViewModelLoginStatus = loginViewModel.getLoginStatus();
                }
                updateLiveDataRegistration(0, loginViewModelLoginStatus);

            if (loginViewModelLoginStatus != null) {
                loginViewModelLoginStatusValue = loginViewModelLoginStatus.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or a LiveData with no value shows null; setText skips the view when its
            // contents already match, which keeps the watcher from looping back.
            TextViewBindingAdapter.setText(this.otpInput, loginViewModelLoginStatusValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // validation rules and text watcher are set up only on a full rebind

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.otpInput, true, this.otpInput.getResources().getString(R.string.title_otp_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.otpInput, 6, this.otpInput.getResources().getString(R.string.title_otp_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.otpInput, 4, this.otpInput.getResources().getString(R.string.title_otp_should_valid_error), false);
            // Registers mInputListener as the change callback, the only hook supplied, so it is
            // notified on each edit to otpInput.
            TextViewBindingAdapter.setTextWatcher(this.otpInput, null, null, null, mInputListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.otpInput, null, null, true);
        }
    }

}
