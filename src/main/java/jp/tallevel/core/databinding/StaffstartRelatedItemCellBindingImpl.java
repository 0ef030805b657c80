/*
 * Connects an Item to the related item cell: setItem stores the item, raises dirty bit 0x1 and
 * requests a rebind, and executeBindings then writes the item's regular price into regularPrice.
 * Bit 0x2 marks a full invalidation, set by invalidateAll from the constructor, so the first pass
 * runs even before any item arrives. mDirtyFlags is read and cleared under the instance lock, so a
 * change made while a pass runs survives for the next one. imageView is mapped into the binding
 * but receives no data here.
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

public class StaffstartRelatedItemCellBindingImpl extends StaffstartRelatedItemCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so imageView is slot 1 and regularPrice slot 2, giving the 3
        // slots requested below.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.regularPrice, 2);
    }

    public StaffstartRelatedItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StaffstartRelatedItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the slot numbers above: slot 1 is the image and slot 2 the price
        // text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: a full invalidation covers the item bit as well, so any
            // earlier pending bits are replaced by 0x2.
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
        // Only the item variable belongs to this layout; any other id returns false and leaves the
        // binding unchanged.
        if (BR.item == variableId) {
            setItem((jp.tallevel.datamodel.staffstart.Item) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable jp.tallevel.datamodel.staffstart.Item item) {
        // The field is written outside the lock; only the dirty flag update is synchronized.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about the change because mItem is marked @Bindable in the
        // base class.
        notifyPropertyChanged(BR.item);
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
            // Copying and clearing in one locked step means a setItem that lands after this point
            // sets bit 0x1 again and triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits: after setItem alone the flags are 0x1, and 0x1 & 0x3 = 0x1,
        // so the price is written; after invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.staffstart.Item item = mItem;
            // A null item clears the text by passing null; otherwise the text comes from the
            // item's price via getRegular.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regularPrice, item != null ? item.getPrice().getRegular() : null);
        }
    }

    /**
     * All bits set until invalidateAll in the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
