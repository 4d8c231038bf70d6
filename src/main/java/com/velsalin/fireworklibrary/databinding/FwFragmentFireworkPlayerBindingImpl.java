/*
 * Binds the player layout to a PlaybackViewModel, with one expression: the tooltip container is
 * VISIBLE when the view model's displayToolTip LiveData holds true, and GONE otherwise. Setting
 * the view model or a change to that LiveData sets a dirty bit and schedules a rebind.
 * executeBindings takes and clears the bits, moves the LiveData observer onto the current object
 * and updates the container's visibility.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.PlaybackViewModel;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.views.FireworkViewPager;

public class FwFragmentFireworkPlayerBindingImpl extends FwFragmentFireworkPlayerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The id lookups fill slots 2 to 6; slot 1 is the tooltip container, which carries the
        // binding expression, and slot 0 is the root, hence seven slots.
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.prevIco, 4);
        sViewsWithIds.put(R.id.nextIco, 5);
        sViewsWithIds.put(R.id.error_view, 6);
    }
    private final ConstraintLayout mboundView0;
    // dirty flag bits: 0x1 displayToolTip, 0x2 playbackViewModel, 0x4 all
    private long mDirtyFlags = -1L;

    public FwFragmentFireworkPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FwFragmentFireworkPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the displayToolTip LiveData.
        super(bindingComponent, root, 1
            , (TextView) bindings[6]
            , (Guideline) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (FireworkViewPager) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tooltipLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all bit; the single mask 0x7 covers it along with the other two bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Slot 0 is the only observed field; any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackViewModelDisplayToolTip((LiveData<Boolean>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangePlaybackViewModelDisplayToolTip(LiveData<Boolean> PlaybackViewModelDisplayToolTip, int fieldId) {
        // Only a whole-value change marks bit 0x1 and asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPlaybackViewModel(PlaybackViewModel PlaybackViewModel) {
        this.mPlaybackViewModel = PlaybackViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read displayToolTip from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playbackViewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (com.velsalin.fireworklibrary.BR.playbackViewModel == variableId) {
            setPlaybackViewModel((com.velsalin.fireworklibrary.PlaybackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a change that arrives mid-pass for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlaybackViewModel playbackViewModel = mPlaybackViewModel;

        java.lang.Boolean playbackViewModelDisplayToolTipValue = null;
        boolean playbackViewModelDisplayToolTipShow = false;
        int tooltipLayoutVisibleTooltipLayoutGone = 0;
        LiveData<Boolean> playbackViewModelDisplayToolTip = null;

        // Any of the three bits leads to the same work. Example: a LiveData change gives 0x1, 0x1
        // & 0x7 is nonzero, so the value is read again and the visibility rewritten.
        if ((dirtyFlags & 0x7L) != 0) {



                if (playbackViewModel != null) {
                    // read playbackViewModel.displayToolTip
                    playbackViewModelDisplayToolTip = playbackViewModel.getDisplayToolTip();
                }
                // Moves observer slot 0 to the current LiveData; passing null when there is no
                // view model drops the old registration.
                updateLiveDataRegistration(0, playbackViewModelDisplayToolTip);


                // A missing LiveData or a null value counts as false after safeUnbox, which hides
                // the tooltip.
                if (playbackViewModelDisplayToolTip != null) {
                    // read playbackViewModel.displayToolTip.getValue()
                    playbackViewModelDisplayToolTipValue = playbackViewModelDisplayToolTip.getValue();
                }


                    // read ViewDataBinding.safeUnbox(playbackViewModel.displayToolTip.getValue())
                    playbackViewModelDisplayToolTipShow = ViewDataBinding.safeUnbox(playbackViewModelDisplayToolTipValue);
                if((dirtyFlags & 0x7L) != 0) {
                    if(playbackViewModelDisplayToolTipShow) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(playbackViewModel.displayToolTip.getValue()) ? View.VISIBLE : View.GONE
                    tooltipLayoutVisibleTooltipLayoutGone = (playbackViewModelDisplayToolTipShow) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs under the same 0x7 mask, so the visibility written always matches the value
            // just computed.
            this.tooltipLayout.setVisibility(tooltipLayoutVisibleTooltipLayoutGone);
        }
    }
}
