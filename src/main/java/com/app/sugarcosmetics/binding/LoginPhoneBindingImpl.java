/*
 * Keeps phoneInput and the view model's otpCode LiveData in step in both directions, and sets up
 * length and type validation on that field. Model-side changes arrive through setViewModel or a
 * LiveData update; each one ORs a bit into mDirtyFlags and leads to a rebind, and executeBindings
 * consumes those bits to refresh the view. Text typed by the user goes back through
 * LoginPhoneListener into otpCode, and the LiveData observer then marks the binding dirty again.
 * Because the constructor calls invalidateAll, the first binding pass also performs the one-time
 * validation and watcher setup.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class LoginPhoneBindingImpl extends FragmentOtpV2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has an id to its slot in the array filled by mapBindings; slot 0 is the
     * root and slot 1 is phoneInput, which is found through its binding tag and so has no entry
     * here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layout_mobile_number, 3);
        sViewsWithIds.put(R.id.login_cardview_background, 4);
        sViewsWithIds.put(R.id.login_cardview, 5);
        sViewsWithIds.put(R.id.layout_content_cards, 6);
        sViewsWithIds.put(R.id.image_view_phone_number, 7);
        sViewsWithIds.put(R.id.text_view_phone_number, 8);
        sViewsWithIds.put(2131363617, 9);
        sViewsWithIds.put(R.id.button_send_me_otp, 10);
        sViewsWithIds.put(R.id.checkbox_whatsapp, 11);
        sViewsWithIds.put(R.id.textview_contact_us, 12);
    }

    /**
     * Created by the field initializer, before the constructor body calls invalidateAll, so it
     * already exists when the first executeBindings passes it to the text watcher.
     */
    private InverseBindingListener mInputListener = new LoginPhoneListener(this);

    /**
     * Bit 0x1 marks a new otpCode value, 0x2 a new view model and 0x4 a full invalidation;
     * invalidateAll in the constructor replaces the starting value of -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public LoginPhoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots match the indexes 0 to 12: the root, the tagged phoneInput and the eleven
        // ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LoginPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers slot 0, the otpCode LiveData, which is the only object
        // this binding observes.
        super(bindingComponent, root, 1
                , (Button) bindings[10]
                , (CheckBox) bindings[11]
                , (TextInputEditText) bindings[1]
                , (AppCompatImageView) bindings[7]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[3]
                , (CardView) bindings[5]
                , (CardView) bindings[4]
                , (TextView) bindings[8]
                , (TextInputLayout) bindings[9]
                , (TextView) bindings[12]
                , (Toolbar) bindings[2]
        );
        // Clears the tags that mapBindings used to find phoneInput and the root, then tags the
        // root with this binding so that it can be looked up later from the view.
        this.phoneInput.setTag(null);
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
        // Returns true while any dirty bit is set, including the 0x4 from construction until the
        // first binding pass clears it.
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
            // Assigns instead of ORing, because 0x4 alone already satisfies every mask tested in
            // executeBindings, so a full pass follows.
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

    private boolean onChangeViewModelText(MutableLiveData<String> loginViewModelOtpCode, int fieldId) {
        // LiveData changes are reported with fieldId 0, meaning the whole value changed; setting
        // 0x1 tells the next pass to reread it and refresh the text.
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
        MutableLiveData<String> loginViewModelOtpCode = null;
        String loginViewModelOtpCodeValue = null;

        // Any of the three bits means the LiveData source may have changed, so it is fetched again
        // and re-registered at slot 0; registering null when the model is null stops observation
        // of the previous LiveData. For example, after setViewModel alone the flags are 0x2, and
        // 0x2 & 0x7 = 2, so the text is refreshed but validation is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

                if (loginViewModel != null) {
                    loginViewModelOtpCode = loginViewModel.getOtpCode();
                }
                updateLiveDataRegistration(0, loginViewModelOtpCode);

            if (loginViewModelOtpCode != null) {
                loginViewModelOtpCodeValue = loginViewModelOtpCode.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or an unset LiveData passes null through; setText leaves the view alone
            // when the text already matches, which stops the watcher round trip from looping.
            TextViewBindingAdapter.setText(this.phoneInput, loginViewModelOtpCodeValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // validation rules and text watcher are set up only on a full rebind

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.phoneInput, true, this.phoneInput.getResources().getString(R.string.title_phone_number_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.phoneInput, 10, this.phoneInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.phoneInput, 10, this.phoneInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            // Only the last argument is supplied, so mInputListener is told about each text change
            // and copies the text into otpCode, while the before- and on-change hooks stay unset.
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, mInputListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.phoneInput, null, null, true);
        }
    }

}
