/*
 * Binds a video detail layout to a Video and a VideoViewModel. The setters and change callbacks
 * set bits in mDirtyFlags and request a rebind; executeBindings then takes and clears those bits
 * and refreshes only what they cover. It shows the video title as the caption, and uses the view
 * model's share LiveData and branding ObservableField to switch the share button and logo between
 * VISIBLE and GONE. Three click callbacks lead to onCallbackClick, which forwards each click to
 * the view model, and does nothing while no view model is set.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsalin.fireworklibrary.BR;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.generated.callback.OnClickListener;
import com.velsalin.fireworklibrary.models.Video;

public class FwFragmentDetailinfoBindingImpl extends FwFragmentDetailinfoBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is found by id, at slot 5; slots 1 to 4 are the views with binding
        // expressions, and slot 0 is the root.
        sViewsWithIds.put(R.id.topViewGuidelineStart, 5);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * Callback ids 3, 1 and 2 are the sourceId values that onCallbackClick switches on.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // dirty flag bits: 0x1 share, 0x2 branding, 0x4 video, 0x8 videoViewModel, 0x10 all
    private long mDirtyFlags = -1L;

    public FwFragmentDetailinfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FwFragmentDetailinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 is the share LiveData and slot 1 is the branding
        // ObservableField, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (Button) bindings[3]
            , (LinearLayout) bindings[4]
            , (Button) bindings[2]
            , (Guideline) bindings[5]
            , (TextView) bindings[1]
            );
        this.cancelBtn.setTag(null);
        this.logoLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shareBtn.setTag(null);
        this.videoCaption.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all bit. Every mask in executeBindings contains it, so a full pass
                // recomputes the caption, both visibilities and the listeners.
                mDirtyFlags = 0x10L;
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
    public void setVideo(Video Video) {
        this.mVideo = Video;
        synchronized(this) {
            // Marks only the video bit. Example: a pass with dirtyFlags 0x4 matches 0x14 and
            // updates the caption, but fails 0x19 and 0x1a, so visibilities stay as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.video);
        super.requestRebind();
    }

    @Override
    public void setVideoViewModel(VideoViewModel VideoViewModel) {
        this.mVideoViewModel = VideoViewModel;
        synchronized(this) {
            // Bit 0x8 appears in both 0x19 and 0x1a, so a new view model makes the pass read share
            // and branding again and move their observers to the new objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.videoViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShare((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBranding((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShare(LiveData<Boolean> ViewModelShare, int fieldId) {
        // A whole-value change (BR._all) marks bit 0x1; any other field id is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBranding(ObservableField<Boolean> ViewModelBranding, int fieldId) {
        // Same rule for branding, marking bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any variable id other than video or videoViewModel, so a caller can
        // tell that this layout did not accept the variable.
        boolean variableSet = true;
        if (com.velsalin.fireworklibrary.BR.video == variableId) {
            setVideo((com.velsalin.fireworklibrary.models.Video) variable);
        }
        else if (com.velsalin.fireworklibrary.BR.videoViewModel == variableId) {
            setVideoViewModel((com.velsalin.fireworklibrary.VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and leads to another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Video video = mVideo;
        VideoViewModel videoViewModel = mVideoViewModel;

        java.lang.String videoCaptionText = null;
        java.lang.Boolean shareShare = null;
        boolean viewModelShareShow = false;
        int shareBtnVisibleShareBtnGone = 0;
        int logoLayoutVisibleLogoLayoutGone = 0;
        ObservableField<Boolean> viewModelBranding = null;
        LiveData<Boolean> viewModelShare = null;
        boolean viewModelBrandingShow = false;

        // 0x14 is video or all. If video is null, the caption is set to null.
        if ((dirtyFlags & 0x14L) != 0) {



                if (video != null) {
                    // read video.caption
                    videoCaptionText = video.getTitle();
                }
        }
        // 0x1b joins every bit that can affect share or branding, so both sub-blocks are skipped
        // when only the video changed.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 is share, view model or all.
            if ((dirtyFlags & 0x19L) != 0) {

                if (videoViewModel != null) {
                    // read videoViewModel.share
                    viewModelShare = videoViewModel.getShare();
                }
                // Moves observer slot 0 onto the current LiveData; passing null when there is no
                // view model drops the old registration.
                updateLiveDataRegistration(0, viewModelShare);


                if (viewModelShare != null) {
                    // read videoViewModel.share.getValue()
                    shareShare = viewModelShare.getValue();
                }


                // safeUnbox turns a null value into false, so the share button is GONE until the
                // LiveData holds true.
                viewModelShareShow = ViewDataBinding.safeUnbox(shareShare);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelShareShow) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(videoViewModel.share.getValue()) ? View.VISIBLE : View.GONE
                    shareBtnVisibleShareBtnGone = (viewModelShareShow) ? View.VISIBLE : View.GONE;
            }

            // 0x1a is branding, view model or all; the logo follows the same null-to-false rule as
            // share.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (videoViewModel != null) {
                    // read videoViewModel.branding
                    viewModelBranding = videoViewModel.getBranding();
                }
                // Branding is an ObservableField, so it uses the plain registration in slot 1
                // rather than the LiveData form.
                updateRegistration(1, viewModelBranding);


                if (viewModelBranding != null) {
                    // read videoViewModel.branding.get()
                    viewModelBrandingShow = ViewDataBinding.safeUnbox(viewModelBranding.get());
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelBrandingShow) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read videoViewModel.branding.get() ? View.VISIBLE : View.GONE
                    logoLayoutVisibleLogoLayoutGone = (viewModelBrandingShow) ? View.VISIBLE : View.GONE;
            }
        }
        // The callbacks never change, so they are attached only on a full pass.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cancelBtn.setOnClickListener(mCallback3);
            this.mboundView0.setOnClickListener(mCallback1);
            this.shareBtn.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.logoLayout.setVisibility(logoLayoutVisibleLogoLayoutGone);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.shareBtn.setVisibility(shareBtnVisibleShareBtnGone);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The caption is written only when the video or all bit is set, so share or branding
            // changes leave the text alone.
            TextViewBindingAdapter.setText(this.videoCaption, videoCaptionText);
        }
    }

    /**
     * Works on local copies of the two fields, and every case does nothing while the view model is
     * null. sourceId 1 (root click) calls hideDetailView, 2 (share button) calls onShareClick with
     * the current video, and 3 (cancel button) calls onEmptyClick.
     */
    @Override
    public final void onCallbackClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // videoViewModel != null
        boolean videoViewModelJavaLangObjectNull = false;
        // videoViewModel
        VideoViewModel videoViewModel = mVideoViewModel;
        // video
        Video video = mVideo;



        switch(sourceId) {
            case 1: {
                // 0. videoViewModel
                videoViewModelJavaLangObjectNull = (videoViewModel) != (null);
                if (videoViewModelJavaLangObjectNull) {
                    {
                        videoViewModel.hideDetailView(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // 0. videoViewModel
                videoViewModelJavaLangObjectNull = (videoViewModel) != (null);
                if (videoViewModelJavaLangObjectNull) {
                    {
                        videoViewModel.onShareClick(callbackArg_0, video);
                    }
                }
                break;
            }
            case 3: {
                // 0. videoViewModel
                videoViewModelJavaLangObjectNull = (videoViewModel) != (null);
                if (videoViewModelJavaLangObjectNull) {
                    {
                        videoViewModel.onEmptyClick(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
}
