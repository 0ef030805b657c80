/*
 * Concrete binding for grid_coupon_cell that writes a coupon's title and thumbnail into the cell.
 * setCoupon or invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings takes
 * the bits under the lock and clears them. If either bit was set, it writes the title and starts
 * an image load. The other four views are only exposed as fields.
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

public class GridCouponCellBindingImpl extends GridCouponCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 follow slot 0, which holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.dashedLine, 3);
        sViewsWithIds.put(R.id.favButton, 4);
        sViewsWithIds.put(R.id.multipleUseButton, 5);
        sViewsWithIds.put(R.id.ribbonDone, 6);
    }

    public GridCouponCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root and the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private GridCouponCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base parameters: dashedLine, in slot 3, comes first.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The first bind is queued only after the root is tagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidate bit and 0x1 is the coupon bit, so right after
            // construction the flags are 0x2.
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
        // Other ids return false and change nothing.
        if (BR.coupon == variableId) {
            setCoupon((jp.tallevel.datamodel.Coupon) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCoupon(@Nullable jp.tallevel.datamodel.Coupon coupon) {
        this.mCoupon = coupon;
        synchronized(this) {
            // ORing preserves a pending 0x2; setting a coupon right after construction gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.coupon);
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
            // Copying and clearing in one locked step means a set call made during binding sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x3 covers both bits, so either a new coupon or a full invalidation rebinds;
        // with 0x3 from construction plus setCoupon, both writes run.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.Coupon coupon = mCoupon;
            // A null coupon sets the title text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, coupon != null ? coupon.getTitle() : null);
            // The image is only loaded for a non-null coupon; the thumbnail goes through
            // MGReImageLoader with the image view's context.
            if (coupon != null) jp.tallevel.core.toolkit.image.MGReImageLoader.INSTANCE.load(this.imageView.getContext(), coupon.getThumbnail()).into(this.imageView);
        }
    }

    /**
     * Every bit is set at first, so the binding counts as pending before invalidateAll narrows it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
