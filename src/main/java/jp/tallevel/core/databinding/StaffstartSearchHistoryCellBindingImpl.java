/*
 * Connects a StaffStartCoordinatesQueryParam to the search history cell: setParam stores the
 * value, raises dirty bit 0x1 and requests a rebind, and executeBindings writes text derived from
 * the parameter into title. Bit 0x2, set by invalidateAll in the constructor, forces a first pass
 * before any parameter is set. The flags are read and cleared under the instance lock, so a
 * setParam that arrives during a pass sets its bit again for the next one.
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

public class StaffstartSearchHistoryCellBindingImpl extends StaffstartSearchHistoryCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Root takes slot 0 and title slot 1, so mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.title, 1);
    }

    public StaffstartSearchHistoryCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StaffstartSearchHistoryCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full invalidation assigns 0x2, dropping any pending 0x1 because a full pass covers
            // it.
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
        // Only BR.param is accepted; every other id returns false and nothing changes.
        if (BR.param == variableId) {
            setParam((jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setParam(@Nullable jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam param) {
        this.mParam = param;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the binding are told param changed, because mParam is @Bindable in the base
        // class.
        notifyPropertyChanged(BR.param);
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
            // Snapshotting and clearing together lets a concurrent setParam set bit 0x1 again
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 accepts both bits: after setParam the flags are 0x1, after invalidateAll 0x2,
        // and either ANDs with 0x3 to a nonzero value.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam param = mParam;
            // A null param clears the title; otherwise the text comes from getConditionString in
            // StaffStartQueryParamStringsKt, called as a static method with the param.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, param != null ? jp.tallevel.staffstart.domain.model.StaffStartQueryParamStringsKt.getConditionString(param) : null);
        }
    }

    /**
     * Every bit set until invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
