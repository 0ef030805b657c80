/*
 * Pushes a Point into the header views. setPoint stores it, sets dirty bit 0x1 and schedules a
 * rebind, and executeBindings then writes the point count and the expiry message into their text
 * views. Bit 0x2 stands for a full invalidation, which the constructor requests so the first pass
 * always runs. Every read and write of mDirtyFlags goes through the binding's own lock.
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

public class PointHistoryHeaderBindingImpl extends PointHistoryHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the array that mapBindings fills: 0 is the root, then pointNumber 1,
        // expiryContainer 2 and expiry 3; the constructor reads them back by these numbers.
        sViewsWithIds.put(R.id.pointNumber, 1);
        sViewsWithIds.put(R.id.expiryContainer, 2);
        sViewsWithIds.put(R.id.expiry, 3);
    }

    public PointHistoryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PointHistoryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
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
        // Only the point id is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (BR.point == variableId) {
            setPoint((jp.tallevel.datamodel.Point) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPoint(@Nullable jp.tallevel.datamodel.Point point) {
        this.mPoint = point;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.point);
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
            // Snapshot and clear under the lock, so a setPoint arriving after this sets its bit
            // again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits. After setPoint the flags are 0x1, and after invalidateAll
        // they are 0x2; either way 0x1 & 0x3 or 0x2 & 0x3 is non-zero, so both texts are
        // rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.Point point = mPoint;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointNumber, point != null ? String.valueOf(point.getPoints()) : null);
            // A null point or a null expiry yields null text; expiryContainer is never touched
            // here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expiry, point != null && point.getExpiry() != null ? point.getExpiry().getMessage() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
