/*
 * Builds the info-window binding and copies a StoreLocation's name and address into the two
 * TextViews. Two dirty bits drive it: setStoreLocation sets 0x1 and invalidateAll sets 0x2, and
 * each then schedules a rebind. executeBindings takes and clears the bits under the lock. If
 * either bit is set, it rewrites both texts from the current value, giving null text when no
 * location is set.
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

public class StoreMapLocationInfoWindowBindingImpl extends StoreMapLocationInfoWindowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.address, 2);
    }

    public StoreMapLocationInfoWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StoreMapLocationInfoWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the storeLocation id is accepted; any other id returns false. A value of another
        // type throws ClassCastException at the cast.
        if (BR.storeLocation == variableId) {
            setStoreLocation((jp.tallevel.datamodel.StoreLocation) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStoreLocation(@Nullable jp.tallevel.datamodel.StoreLocation storeLocation) {
        this.mStoreLocation = storeLocation;
        // OR-ing keeps a pending 0x2 from invalidateAll, so both causes survive until the next
        // rebind.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.storeLocation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a setter that runs afterwards sets a fresh
        // bit for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Read once so that both texts come from the same object, even if the setter runs
            // meanwhile.
            jp.tallevel.datamodel.StoreLocation storeLocation = mStoreLocation;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, storeLocation != null ? storeLocation.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, storeLocation != null ? storeLocation.getAddress() : null);
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then overwrites it with 0x2 alone.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
