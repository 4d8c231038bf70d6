/*
 * Concrete two-way binding for a login form. The AccountViewModel's email and message LiveData are
 * shown in the email and password inputs, and a full refresh also attaches text watchers and
 * validators. Pending work is a bit mask in mDirtyFlags. Setters and LiveData callbacks set bits
 * and request a rebind. executeBindings then takes and clears the mask under the lock and touches
 * only the views whose bits are set. User edits return to the view model through the two inverse
 * listeners.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.AccountViewModel;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.omega_r.libs.OmegaCenterIconButton;

public class LoginBindingImpl extends LoginFormBinding2  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views that have ids but no binding expressions to their bindings-array slot. Slots 0 to 2
   * are not listed here and come from the tagged views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.textinput_name, 3);
    sViewsWithIds.put(R.id.textinput_password, 4);
    sViewsWithIds.put(R.id.textinput_forgot_password, 5);
    sViewsWithIds.put(R.id.text_view_forgot_password, 6);
    sViewsWithIds.put(R.id.textview_or_connect_with, 7);
    sViewsWithIds.put(R.id.button_facebook, 8);
    sViewsWithIds.put(R.id.button_google, 9);
    sViewsWithIds.put(R.id.view2, 10);
  }

  final TextInputEditText passwordInput;

  /**
   * Created once per binding and handed to the text watchers in executeBindings, so every rebind
   * reuses the same instances.
   */
  private InverseBindingListener passwordListener = new InputSyncCallback(this);
  private InverseBindingListener emailListener = new LoginEmailListener(this);

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x10 before
   * any pass runs.
   */
  private long mDirtyFlags = -1L;

  public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private LoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observable slots: 0 for the email LiveData and 1 for the message LiveData, the same
    // numbers onFieldChange switches on.
    super(bindingComponent, root, 2
        , (OmegaCenterIconButton) bindings[8]
        , (OmegaCenterIconButton) bindings[9]
        , (AppCompatButton) bindings[6]
        , (NestedScrollView) bindings[0]
        , (TextInputEditText) bindings[1]
        , (TextView) bindings[5]
        , (TextInputLayout) bindings[3]
        , (TextInputLayout) bindings[4]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        );
    this.scrollView.setTag(null);
    this.passwordInput = (TextInputEditText) bindings[2];
    this.passwordInput.setTag(null);
    this.emailEditText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment replaces any pending bits, which loses nothing because every mask tested in
      // executeBindings includes 0x10.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 20 is accepted. Any other id returns false, telling the caller this layout has
        // no such variable.
        if (20 == variableId) {
            setLoginFormViewModel((AccountViewModel) variable);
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
        return onEmailChanged((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onPasswordChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onEmailChanged(MutableLiveData<String> viewModelEmail, int fieldId) {
      // Only field id 0 sets the email bit. Any other id returns false and triggers no rebind.
      if(fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  private boolean onPasswordChanged(MutableLiveData<String> viewModelMessage, int fieldId) {
      if(fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }

  @Override
  public void setForgetPasswordViewModel(ProductClickHandler ForgetPasswordViewModel) {
  }

  @Override
  public void setLoginFormViewModel(AccountViewModel LoginFormViewModel) {
    this.mLoginFormViewModel = LoginFormViewModel;
    synchronized(this) {
      // Bit 0x4 lies in both 0x15 and 0x16, so the next pass re-reads both LiveData from the new
      // model and moves the observers to them.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the mask under the lock means bits set during the pass, for example by
      // a LiveData callback, stay for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Field Objects.
    AccountViewModel loginFormViewModel = mLoginFormViewModel;
    // Field Strings.
    String javaLangStringLoginFormViewModelMessageGetValue = null;
    // Field Live Data.
    String loginFormViewModelEmailGetValue = null;
    androidx.lifecycle.LiveData<String> loginFormViewModelMessage = null;
    androidx.lifecycle.LiveData<String> loginFormViewModelEmail = null;
    // For example, dirtyFlags 0x2 after a message change enters here, skips the 0x15 block and
    // reads only the message.
    if ((dirtyFlags & 0x17L) != 0) {

        if ((dirtyFlags & 0x15L) != 0) {
            if(loginFormViewModel != null) {
                // read loginFormViewModel.getEmail()
                loginFormViewModelEmail = loginFormViewModel.getEmail();
            }
            // Runs even when the LiveData is null, so the observer on slot 0 is removed when the
            // model is cleared.
            updateLiveDataRegistration(0, loginFormViewModelEmail);


            if(loginFormViewModelEmail != null) {
                // read loginFormViewModel.email.getValue()
                loginFormViewModelEmailGetValue = loginFormViewModelEmail.getValue();
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            if(loginFormViewModel != null) {
                // read loginFormViewModel.getMessage()
                loginFormViewModelMessage = loginFormViewModel.getMessage();
            }
            updateLiveDataRegistration(1, loginFormViewModelMessage);


            if(loginFormViewModelMessage != null) {
                // read loginFormViewModel.message.getValue()
                javaLangStringLoginFormViewModelMessageGetValue = loginFormViewModelMessage.getValue();
            }
        }
    }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, javaLangStringLoginFormViewModelMessageGetValue);
        }
        // Only a full refresh attaches validators and watchers, so value updates alone do not add
        // them again.
        if ((dirtyFlags & 0x10L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.passwordInput, true, this.passwordInput.getResources().getString(R.string.title_password_is_empty_error), false);
            // The inverse listener is the text-changed hook and the other three hooks are null, so
            // each edit writes back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.passwordInput, null, null, true);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.emailEditText, true, this.emailEditText.getResources().getString(R.string.title_email_is_empty_error), false);
            // The pattern needs at least one character on each side of an @: a@b matches, ab does
            // not.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.emailEditText, "^(.+)@(.+)$", this.emailEditText.getResources().getString(R.string.title_email_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, emailListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.emailEditText, null, null, true);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what is already shown, so the
            // watcher's write-back does not loop into another edit.
            TextViewBindingAdapter.setText(this.emailEditText, loginFormViewModelEmailGetValue);
        }
  }
    /* flag mapping
        flag 0 (0x1L): loginFormViewModel.email
        flag 1 (0x2L): loginFormViewModel.message
        flag 2 (0x4L): loginFormViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
