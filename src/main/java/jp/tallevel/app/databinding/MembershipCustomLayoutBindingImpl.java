/*
 * Connects a MembershipCustomLayout handler to the root view of its layout by setting or clearing
 * the root's click listener. setHandler marks bit 0x1 and invalidateAll marks bit 0x2 in
 * mDirtyFlags, and each then requests a rebind. executeBindings reads and clears the mask under
 * the instance lock. When either bit is set it reapplies the listener, so several changes before
 * one pass become a single update.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.BR;
import jp.tallevel.app.R;

public class MembershipCustomLayoutBindingImpl extends MembershipCustomLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MembershipCustomLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped because only the root, at index 0, is tracked, and no child view is
        // looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private MembershipCustomLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
        if (BR.handler == variableId) {
            setHandler((jp.tallevel.app.ui.membership.MembershipCustomLayout) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable jp.tallevel.app.ui.membership.MembershipCustomLayout handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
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
            // Reading and clearing under one lock means a setHandler call that lands afterwards
            // sets a fresh bit and forces another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits, so a mask of 0x2 left by invalidateAll alone still reapplies the
        // listener; a null handler removes it.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.app.ui.membership.MembershipCustomLayout handler = mHandler;
            getRoot().setOnClickListener(handler == null ? null : (android.view.View.OnClickListener) jp.tallevel.app.ui.membership.MembershipCustomLayout::onClick);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
