/*
 * Connects a SelectorViewModelInterface to the search selector cell: setItem stores the item, sets
 * dirty bit 0x1 and requests a rebind, and executeBindings writes the item's name into title. Bit
 * 0x2, set by invalidateAll in the constructor, makes the first pass run before any item arrives.
 * The flags are copied and cleared under the instance lock, so changes during a pass are kept for
 * the next. check and border are mapped but not written here.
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

public class StaffstartSearchSelectorCellBindingImpl extends StaffstartSearchSelectorCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Root takes slot 0, then title 1, check 2 and border 3, giving the 4 slots requested
        // below.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.check, 2);
        sViewsWithIds.put(R.id.border, 3);
    }

    public StaffstartSearchSelectorCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StaffstartSearchSelectorCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed from slot 3 down to slot 1 because the superclass constructor takes
        // border, check, title in that order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 replaces any pending bits, since a full pass also covers the item bit 0x1.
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
        // Only BR.item is handled; other ids return false.
        if (BR.item == variableId) {
            setItem((jp.tallevel.staffstart.domain.model.SelectorViewModelInterface) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable jp.tallevel.staffstart.domain.model.SelectorViewModelInterface item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change because mItem is @Bindable in the base class.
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
            // Taking and clearing the flags in one locked step means a setItem arriving afterwards
            // sets bit 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit passes the 0x3 mask: 0x1 after setItem, 0x2 after invalidateAll, and both
        // together give 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.staffstart.domain.model.SelectorViewModelInterface item = mItem;
            // A null item clears the title; otherwise the text is the item's getName value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, item != null ? item.getName() : null);
        }
    }

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
