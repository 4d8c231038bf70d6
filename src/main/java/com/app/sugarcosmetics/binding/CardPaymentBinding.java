/*
 * Binds a card-payment layout to a PaymentViewModel. Four LiveData strings from the model fill the
 * holder name, card number, CVV and expiry inputs, and four inverse listeners carry typed text
 * back. Changes are kept as bits in dirtyFlags: LiveData observers, setViewModel and invalidateAll
 * each set bits under a lock, and executeBindings takes and clears the whole set, then updates
 * only the views whose bits are set. Validation rules and text watchers are attached only when the
 * full-invalidation bit 0x40 is set, which the constructor ensures by calling invalidateAll.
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

/**
 * The views themselves are held by AdapterCardBinding, which receives them from the private
 * constructor.
 */
public class CardPaymentBinding extends AdapterCardBinding  {
	
	 
	/**
	 * This layout has no included layouts, so mapBindings gets null for them.
	 */
	private static final	ViewDataBinding.IncludedLayouts	INCLUDES	=	null;
	/**
	 * Maps untagged view ids to slots 5 to 16 of the bindings array. Slots 0 to 4 are the tagged
	 * views: the root and the four inputs.
	 */
	private static final	SparseIntArray	VIEW_IDS;
	

	static {
		
		VIEW_IDS	=	new	SparseIntArray();
VIEW_IDS.put(R.id.image_view,5);
VIEW_IDS.put(R.id.image_view_payment_method,6);
VIEW_IDS.put(R.id.textview_methods_below_card,7);
VIEW_IDS.put(R.id.image_view_next,8);
VIEW_IDS.put(R.id.expandable_layout,9);
VIEW_IDS.put(R.id.main_layout_save_Card,10);
VIEW_IDS.put(R.id.textinput_card_number,11);
VIEW_IDS.put(R.id.textinput_card_holder_name,12);
VIEW_IDS.put(R.id.textinput_expiry,13);
VIEW_IDS.put(R.id.textinput_cvv,14);
VIEW_IDS.put(R.id.checkbox_save_card,15);
VIEW_IDS.put(R.id.button_continue,16);
	}

	// two-way text listeners of the card inputs
	private InverseBindingListener	cardHolderInputandroidTextAttrChanged	=	new	PaymentCardNumberInverseListener(this);
	/**
	 * Each listener gets this binding so its onChange can read the input and write to the model.
	 * The listeners are attached as text watchers only in the 0x40 pass of executeBindings and
	 * stay attached across later rebinds.
	 */
	private InverseBindingListener	creditCardInputandroidTextAttrChanged	=	new	PaymentCreditInverseListener(this);
	private InverseBindingListener	cvvInputandroidTextAttrChanged	=	new	TextFieldChangeListener(this);
	private InverseBindingListener	expiryDateInputandroidTextAttrChanged	=	new	PaymentInverseBindingListener(this);

	/**
	 * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x40, which
	 * is part of every mask tested in executeBindings, so the first pass still binds everything.
	 */
	private long	dirtyFlags	=	-1L;

	public CardPaymentBinding(DataBindingComponent bindingComponent, View root) {
		// mapBindings walks the inflated tree once and fills a 17-slot array, placing tagged views
		// by their tag and the rest by VIEW_IDS.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEW_IDS));
	}

	/**
	 * A fieldId of 0 means the LiveData value as a whole changed, so the method marks bit 0x4 and
	 * returns true, and the framework schedules a rebind; any other fieldId is ignored. The next
	 * three methods follow the same pattern with bits 0x8, 0x1 and 0x2.
	 */
	private boolean onHolderNameChanged(MutableLiveData<String> liveData, int fieldId) {
		if	(fieldId	==	0)	{
			synchronized	(this)	{
				dirtyFlags	|=	0x4L;
				return	true;
			}
		}
		return	false;
	}

	private boolean onCardNumberChanged(MutableLiveData<String> liveData, int fieldId) {
		if	(fieldId	==	0)	{
			synchronized	(this)	{
				dirtyFlags	|=	0x8L;
				return	true;
			}
		}
		return	false;
	}

	private boolean onCvvChanged(MutableLiveData<String> liveData, int fieldId) {
		if	(fieldId	==	0)	{
			synchronized	(this)	{
				dirtyFlags	|=	0x1L;
				return	true;
			}
		}
		return	false;
	}

	private boolean onExpiryChanged(MutableLiveData<String> liveData, int fieldId) {
		if	(fieldId	==	0)	{
			synchronized	(this)	{
				dirtyFlags	|=	0x2L;
				return	true;
			}
		}
		return	false;
	}

	/**
	 * The slot order comes from mapBindings: slot 0 is the root ConstraintLayout, 1 to 4 are the
	 * inputs and 5 to 16 come from VIEW_IDS. The 4 passed to super is the local field count and
	 * matches slots 0 to 3 used by updateLiveDataRegistration.
	 */
	private CardPaymentBinding(DataBindingComponent bindingComponent,	View	root,	Object[]	bindings)	{
				super(bindingComponent,	root,	4	,	(AppCompatButton)	bindings[16]	,	(CheckBox)	bindings[15]	,	(TextInputEditText)	bindings[2]	,	(EditCredit)	bindings[1]	,	(EditText)	bindings[4]	,	(ExpiryDateEditText)	bindings[3]	,
						(ExpandableLayout)	bindings[9]	,	(ImageView)	bindings[5]	,	(ImageView)	bindings[8]	,	(ConstraintLayout)	bindings[10]	,	(ConstraintLayout)	bindings[0]	,
						(TextInputLayout)	bindings[12]	,	(TextInputLayout)	bindings[11]	,	(TextInputLayout)	bindings[14]	,	(TextInputLayout)	bindings[13]	,	(TextView)	bindings[6]	,	(TextView)	bindings[7]	);
		// Clears the binding tags that mapBindings used to locate these views.
		this.cardHolderInput.setTag(null);
		
		this.creditCardInput.setTag(null);
		
		this.cvvInput.setTag(null);
		
		this.expiryDateInput.setTag(null);
		
		this.rootLayout.setTag(null);
		
		// Attaches this binding to the root view so the binding can later be found from that view.
		setRootTag(root);
		// Schedules the first executeBindings pass, the one that includes the 0x40 setup.
		invalidateAll();
	}
    /**
     * Accepts only variable id 23, cast to PaymentViewModel, so an object of another type under
     * that id throws ClassCastException. Any other id returns false and leaves the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


	/**
	 * Reports pending work while any dirty bit is still set.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized	(this)	{
			if	(dirtyFlags	!=	0)	{
				return	true;
			}
			return false;
		}
	}

	@Override
	public	void	invalidateAll()	{
		synchronized	(this)	{
				// Plain assignment is enough, because 0x40 alone satisfies every mask in
				// executeBindings.
				dirtyFlags	=	64;
		}
		requestRebind();
	}

	/**
	 * localFieldId is the slot given to updateLiveDataRegistration: 0 feeds cvvInput, 1
	 * expiryDateInput, 2 cardHolderInput and 3 creditCardInput. A true result tells the framework
	 * a rebind is needed, and unknown slots return false.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch	(localFieldId)	{
						case	0	:
							if	(onCvvChanged((MutableLiveData<String>)	object,	fieldId))	{
										return	true;
										}
										return	false;
								case	1	:
							if	(onExpiryChanged((MutableLiveData<String>)	object,	fieldId))	{
										return	true;
										}
																				return	false;
								case	2	:
							if	(onHolderNameChanged((MutableLiveData<String>)	object,	fieldId))	{
										return	true;
										}
																				return	false;
								case	3	:
							if	(onCardNumberChanged((MutableLiveData<String>)	object,	fieldId))	{
										return	true;
										}
																				return	false;
		}
		return false;
	}

		/**
		 * Stores the model without the lock, then sets bit 0x10, notifies observers of variable 23
		 * and requests a rebind. Example: swapping models sets 0x10, so the next pass re-registers
		 * all four LiveData sources on the new model, but the 0x40 validation setup does not run
		 * again.
		 */
		@Override
	public void setViewModel(PaymentViewModel ViewModel) {
		this.viewModel	=	ViewModel;
		synchronized	(this)	{
			dirtyFlags	|=	0x10L;
		}
		notifyPropertyChanged(23);
		super.requestRebind();
	}
	
	@Override
	protected	void	executeBindings()	{
		// The flags are copied and cleared under the lock, so bits set by another thread during
		// this pass are kept for the next one rather than lost.
		long	dirtyFlags	=	0;
		synchronized	(this)	{
			dirtyFlags	=	this.dirtyFlags;
			this.dirtyFlags	=	0;
		}
PaymentViewModel viewModel = this.viewModel;
String viewModelCvvGetValue = null;
String viewModelExpiryGetValue = null;
String viewModelHolderNameGetValue = null;
String viewModelNumberGetValue = null;
// 0x5f covers bits 0 to 4 and 6. Each inner mask is 0x40, 0x10 and one LiveData bit, so a single
// source change re-reads only that source. Example: a change in slot 0 sets 0x1; 0x1 & 0x51 is
// nonzero, while 0x52, 0x54 and 0x58 all give zero.
if	((dirtyFlags	&	0x5fL)	!=	0)	{
				if	((dirtyFlags	&	0x51L)	!=	0)	{
		LiveData<String> viewModelCvv	=	(viewModel	!=	null	)	?	viewModel.getOrderPlaced()	:	null;
		// Moves the slot 0 observer to the current LiveData, or removes it when there is none, so
		// later value changes arrive through onFieldChange. With a null model the value stays null
		// and cvvInput is given null text.
		updateLiveDataRegistration(0,viewModelCvv);
		if	(viewModelCvv	!=	null	)	{
				viewModelCvvGetValue	=	viewModelCvv.getValue();
		}
}
				if	((dirtyFlags	&	0x52L)	!=	0)	{
		LiveData<String> viewModelExpiry	=	(viewModel	!=	null	)	?	viewModel.getGuestOtpError()	:	null;
		updateLiveDataRegistration(1,viewModelExpiry);
		if	(viewModelExpiry	!=	null	)	{
				viewModelExpiryGetValue	=	viewModelExpiry.getValue();
		}
}
				if	((dirtyFlags	&	0x54L)	!=	0)	{
		LiveData<String> viewModelHolderName	=	(viewModel	!=	null	)	?	viewModel.getChecksumError()	:	null;
		updateLiveDataRegistration(2,viewModelHolderName);
		if	(viewModelHolderName	!=	null	)	{
				viewModelHolderNameGetValue	=	viewModelHolderName.getValue();
		}
}
				if	((dirtyFlags	&	0x58L)	!=	0)	{
		LiveData<String> viewModelNumber	=	(viewModel	!=	null	)	?	viewModel.getPaymentError()	:	null;
		updateLiveDataRegistration(3,viewModelNumber);
		if	(viewModelNumber	!=	null	)	{
				viewModelNumberGetValue	=	viewModelNumber.getValue();
		}
}
}
if	((dirtyFlags	&	0x54L)	!=	0)	{
				TextViewBindingAdapter.setText(	this.cardHolderInput,	viewModelHolderNameGetValue)	;
}
// Runs only on full invalidation. It attaches the validation library's empty, type, date and
// length rules with error strings from resources, and the text watchers that call the inverse
// listeners on each edit.
if	((dirtyFlags	&	0x40L)	!=	0)	{
				br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cardHolderInput,true,this.cardHolderInput.getResources().getString(R.string.title_card_holder_name_is_empty_error),false);
TextViewBindingAdapter.setTextWatcher(	this.cardHolderInput,null,null,null, cardHolderInputandroidTextAttrChanged);
br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.cardHolderInput,null,null,true);
br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.creditCardInput,true,this.creditCardInput.getResources().getString(R.string.title_card_number_is_empty_error),false);
TextViewBindingAdapter.setTextWatcher(	this.creditCardInput,null,null,null, creditCardInputandroidTextAttrChanged);
br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.creditCardInput,null,null,true);
br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cvvInput,true,this.cvvInput.getResources().getString(R.string.title_cvv_is_empty_error),false);
TextViewBindingAdapter.setTextWatcher(	this.cvvInput,null,null,null, cvvInputandroidTextAttrChanged);
br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.cvvInput,null,null,true);
// The expiry input must match the "MM/yy" pattern, be non-empty and, because minimum and maximum
// length are both 5, be exactly 5 characters long; a 4-character entry fails the minimum check.
br.com.ilhasoft.support.validation.binding.DateBindings.bindingDate(this.expiryDateInput,"MM/yy",this.expiryDateInput.getResources().getString(R.string.title_expiry_should_valid_error),false);
br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.expiryDateInput,true,this.expiryDateInput.getResources().getString(R.string.title_expiry_is_empty_error),false);
br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.expiryDateInput,5,this.expiryDateInput.getResources().getString(R.string.title_expiry_should_valid_error),false);
br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.expiryDateInput,5,this.expiryDateInput.getResources().getString(R.string.title_expiry_should_valid_error),false);
TextViewBindingAdapter.setTextWatcher(	this.expiryDateInput,null,null,null, expiryDateInputandroidTextAttrChanged);
br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.expiryDateInput,null,null,true);
}
// Each setText runs only when its slot bit, the model bit or the full-invalidation bit is set,
// keeping unrelated inputs untouched.
if	((dirtyFlags	&	0x58L)	!=	0)	{
				TextViewBindingAdapter.setText(	this.creditCardInput,	viewModelNumberGetValue)	;
}
if	((dirtyFlags	&	0x51L)	!=	0)	{
				TextViewBindingAdapter.setText(	this.cvvInput,	viewModelCvvGetValue)	;
}
if	((dirtyFlags	&	0x52L)	!=	0)	{
				TextViewBindingAdapter.setText(	this.expiryDateInput,	viewModelExpiryGetValue)	;
}
	}
	}
/*flag mapping
		flag 0 (0x1L): viewModel.getOrderPlaced()
		flag 1 (0x2L): viewModel.getGuestOtpError()
		flag 2 (0x4L): viewModel.getChecksumError()
		flag 3 (0x8L): viewModel.getPaymentError()
		flag 4 (0x10L): viewModel
		flag 6 (0x40L): set by invalidateAll
	flag mapping end*/
