/*
 * Concrete binding for a search-result grid cell. setItem stores an ItemSummary and sets bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings rewrites name, subText and price when either bit
 * is set. Array slots come from the id table in layout order, so the constructor's casts do not
 * follow the order of the superclass parameters. The flags are changed only under the instance
 * lock, and the view updates run after the lock is released.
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

public class CellItemSearchResultsGridBindingImpl extends CellItemSearchResultsGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 through 6 in layout order; slot 0 is the root, so mapBindings needs
        // 7.
        sViewsWithIds.put(R.id.mainImage, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.subText, 4);
        sViewsWithIds.put(R.id.subTextEmptyMargin, 5);
        sViewsWithIds.put(R.id.price, 6);
    }

    public CellItemSearchResultsGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is filled before the private constructor runs, so every cast there reads an
        // already located view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CellItemSearchResultsGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick slots by id, not by position: name is slot 3 and price is slot 6, although
        // they come second and third in the parameter list.
        super(bindingComponent, root, 0
            , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The constructor calls this, so a new cell always gets one pass that fills its texts.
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
        // Only BR.item is accepted; other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (BR.item == variableId) {
            setItem((jp.tallevel.datamodel.ItemSummary) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable jp.tallevel.datamodel.ItemSummary item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; invalidateAll uses the separate bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of the new item at once, while the text waits for the scheduled rebind.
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags under the lock means a setItem during the update sets
            // a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // The mask 0x3 covers both bits, so setItem and invalidateAll each lead to the same full
        // text refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.ItemSummary item = mItem;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, item != null ? item.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subText, item != null ? item.getSubText() : null);
            // Price shows the sale string when it is non-null and non-empty, and the regular one
            // otherwise; a null item or price gives null text. Example: sale "" with regular
            // "1,000" shows "1,000", and sale "800" shows "800".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, item != null && item.getPrice() != null ? (item.getPrice().getSale() != null && !item.getPrice().getSale().isEmpty() ? item.getPrice().getSale() : item.getPrice().getRegular()) : null);
        }
    }

    /**
     * All ones until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
