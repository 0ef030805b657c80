/*
 * Shows a Banner's image in a layout whose root is a BannerContainer holding one ImageView.
 * setBanner or setVariable stores the banner and raises a dirty bit, and a later executeBindings
 * clears the bits and loads the image. mDirtyFlags is shared under the object's lock: bit 0x1
 * marks a new banner and bit 0x2 marks a full invalidation.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class BannerImageLayoutBindingImpl extends BannerImageLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array holds the view with R.id.image; slot 0 always holds the
        // root view.
        sViewsWithIds.put(R.id.image, 1);
    }

    public BannerImageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array as the root plus the one tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BannerImageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.tallevel.app.ui.banner.BannerContainer) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Raising bit 0x2 here makes the first binding pass run its banner branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 is replaced; executeBindings treats
            // either bit the same.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.banner == variableId) {
            setBanner((jp.tallevel.datamodel.Banner) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBanner(@Nullable jp.tallevel.datamodel.Banner banner) {
        this.mBanner = banner;
        synchronized(this) {
            // ORed under the lock so that a concurrent invalidateAll or executeBindings cannot
            // lose the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.banner);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a setBanner that arrives
            // during the load sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.Banner banner = mBanner;
            // With a null banner nothing is loaded, so the ImageView keeps whatever image it
            // showed before.
            if (banner != null) jp.tallevel.core.toolkit.image.MGReImageLoader.INSTANCE.load(this.image.getContext(), banner.getImage()).into(this.image);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
