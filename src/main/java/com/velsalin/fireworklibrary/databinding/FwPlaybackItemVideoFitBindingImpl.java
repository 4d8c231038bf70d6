/*
 * Binds fw_playback_item_video_fit: the caption shows the title of the video given to setVideo,
 * and the included product card gets this binding's product view model and lifecycle owner. Each
 * rebind, scheduled by the constructor and by setVideo, reads and clears the flags, rewrites the
 * caption when flagged, then runs the card's pending bindings. Index, ad label type and fragment
 * are only stored.
 */
package com.velsalin.fireworklibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ViewDataBinding;
import com.velsalin.fireworklibrary.ProductViewModel;
import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.VideoViewFragment;

public class FwPlaybackItemVideoFitBindingImpl extends FwPlaybackItemVideoFitBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.caption, 1);
    }
    private final LinearLayout mboundView0;
    // the included fw_fragment_product (product image, count), bound with this page's product view model
    private final FwFragmentProductBinding productCard;
    /**
     * Bit 0x1 marks a new video, bit 0x10 a full invalidation; the constructor sets 0x10 before
     * the first rebind.
     */
    private long mDirtyFlags = -1L;

    public FwPlaybackItemVideoFitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the caption at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FwPlaybackItemVideoFitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The product card is bound by its id rather than through mapBindings, whose array holds
        // only the root and caption.
        this.productCard = DataBindingUtil.bind(root.findViewById(R.id.product_card));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setVideo(Video Video) {
        this.mVideo = Video;
        synchronized(this) {
            // Set under the same lock executeBindings reads and clears with, so a video set during
            // a rebind stays flagged for the next one.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setIndex(Integer Index) {
        this.mIndex = Index;
    }

    @Override
    public void setCustomAdLabelType(Integer CustomAdLabelType) {
        this.mCustomAdLabelType = CustomAdLabelType;
    }

    @Override
    public void setFragment(VideoViewFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    public void setProductViewModel(ProductViewModel productViewModel) {
        // Only forwarded to the product card; no field of this class keeps it.
        productCard.setProductViewModel(productViewModel);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The card is a separate binding, so it is given this binding's owner explicitly.
        productCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only the video and index ids are recognised; any other id returns false.
        boolean variableSet = true;
        if (com.velsalin.fireworklibrary.BR.video == variableId) {
            setVideo((com.velsalin.fireworklibrary.models.Video) variable);
        }
        else if (com.velsalin.fireworklibrary.BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Video video = mVideo;
        // 0x11 tests both bits: after the constructor the flags are 0x10, after setVideo 0x1, and
        // either gives a nonzero result. A null video sets the caption's text to null, which shows
        // as empty.
        if ((dirtyFlags & 0x11L) != 0) {
            caption.setText(video != null ? video.getTitle() : null);
        }
        // Runs on every rebind regardless of the flags.
        executeBindingsOn(productCard);
    }
}
