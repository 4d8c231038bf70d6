/*
 * Binds a login screen whose form comes from an included content_login layout. The handler and
 * login model set on this binding are forwarded to the included binding held in appBar.
 * Pending-state checks, invalidation, the lifecycle owner and execution are all passed down to
 * that binding too. Bit 0x1 tracks the included binding, 0x2 the handler, 0x4 the model and 0x8 a
 * full invalidation.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.AccountViewModel;
import com.app.sugarcosmetics.offerclick.ProductClickHandler;

public class LoginBinding extends AccountToolbarBinding  {
	
	 
	/**
	 * Three view slots in all; setIncludes places content_login at slot 1 inside root slot 0.
	 */
	private static final	ViewDataBinding.IncludedLayouts	INCLUDES	=	new	ViewDataBinding.IncludedLayouts(3);
	private static final	SparseIntArray	VIEW_IDS;
	

	static {
		INCLUDES.setIncludes(0,
				new	String[]	{	"content_login"	},
				new	int[]	{	1	},
				new	int[]	{	R.layout.content_login	});
		VIEW_IDS	=	new	SparseIntArray();
// The only view found by id rather than by tag goes into slot 2.
VIEW_IDS.put(R.id.progress_bar,2);
	}

	private long	dirtyFlags	=	-1L;

	public LoginBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
	}

	/**
	 * Same fieldId 0 rule as the other bindings: it marks bit 0x1 and returns true so a rebind is
	 * requested.
	 */
	private boolean onLoginContentChanged(LoginFormBinding2 loginContent, int fieldId) {
		if	(fieldId	==	0)	{
			synchronized	(this)	{
				dirtyFlags	|=	0x1L;
				return	true;
			}
		}
		return	false;
	}

	private LoginBinding(DataBindingComponent bindingComponent,	View	root,	Object[]	bindings)	{
				// The 1 is the single local field, id 0, which is the included binding; slot 1 is
				// that binding, slot 0 the root and slot 2 the id-mapped view.
				super(bindingComponent,	root,	1	,	(LoginFormBinding2)	bindings[1]	,	(ConstraintLayout)	bindings[0]	,	(Toolbar)	bindings[2]	);
		this.contentLayout.setTag(null);
		
		setRootTag(root);
		invalidateAll();
	}
    /**
     * Id 12 takes a ProductClickHandler and id 20 an AccountViewModel; a wrong type throws on the
     * cast, and other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setHandler((ProductClickHandler) variable);
        }
        else if (20 == variableId) {
            setLoginModel((AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


	/**
	 * Also asks the included binding, so unfinished work there keeps this binding reported as
	 * pending.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized	(this)	{
			if	(dirtyFlags	!=	0)	{
				return	true;
			}
		}
		if	(
			appBar.hasPendingBindings()	)	{
			return	true;
		}
		return	false;
	}

	@Override
	public	void	invalidateAll()	{
		synchronized	(this)	{
				// 0x8 is part of both masks, 0xc and 0xa, and the included binding is invalidated
				// too, so both variables are forwarded again on the next pass.
				dirtyFlags	=	8;
		}
		appBar.invalidateAll();
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch	(localFieldId)	{
						case	0	:
							if	(onLoginContentChanged((LoginFormBinding2)	object,	fieldId))	{
										return	true;
										}
										return	false;
		}
		return false;
	}

	/**
	 * Forwarded so that LiveData bound inside the included layout is observed with the same
	 * lifecycle owner.
	 */
	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		appBar.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public void setHandler(ProductClickHandler Handler) {
		this.handler	=	Handler;
		synchronized	(this)	{
			dirtyFlags	|=	0x2L;
		}
		notifyPropertyChanged(12);
		super.requestRebind();
	}
		@Override
	public void setLoginModel(AccountViewModel LoginModel) {
		this.loginModel	=	LoginModel;
		synchronized	(this)	{
			dirtyFlags	|=	0x4L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}
	
	@Override
	protected	void	executeBindings()	{
		long	dirtyFlags	=	0;
		synchronized	(this)	{
			dirtyFlags	=	this.dirtyFlags;
			this.dirtyFlags	=	0;
		}
		// Both variables are read once, so a setter called during this pass takes effect in the
		// next one.
		ProductClickHandler handler = this.handler;
AccountViewModel loginModel = this.loginModel;
// 0xc is the model bit plus full invalidation, and 0xa the handler bit plus full invalidation.
// Example: setHandler sets only 0x2, and 0x2 & 0xc is zero, so the model is not pushed again.
if	((dirtyFlags	&	0xcL)	!=	0)	{
				this.appBar.setLoginFormViewModel(loginModel);
}
if	((dirtyFlags	&	0xaL)	!=	0)	{
				this.appBar.setForgetPasswordViewModel(handler);
}
		// Runs the included binding's pending work now, so the values forwarded above show in this
		// same pass.
		ViewDataBinding.executeBindingsOn(appBar);
	}
	}
/*flag mapping
		flag 0 (0x1L): included content_login binding
		flag 1 (0x2L): handler
		flag 2 (0x4L): loginModel
		flag 3 (0x8L): set by invalidateAll
	flag mapping end*/
