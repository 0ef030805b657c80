/*
 * Fills RestoreBinding with its five views and copies the code and pin from a RestoreViewModel
 * into the two edit texts. The id table assigns slots 1 to 5, and the private constructor reorders
 * them into the parent's parameter order. setRestore stores the model, marks bit 0x1 and requests
 * a rebind, while invalidateAll marks bit 0x2. executeBindings reads and clears the mask under the
 * lock and rewrites both texts when either bit is set. Text flows only from the model to the views
 * here; no listener copies edits back.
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

public class RestoreBindingImpl extends RestoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.idEdit, 1);
        sViewsWithIds.put(R.id.pinEdit, 2);
        sViewsWithIds.put(R.id.recoverbtn, 3);
        sViewsWithIds.put(R.id.progressBase, 4);
        sViewsWithIds.put(R.id.progress, 5);
    }

    public RestoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RestoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects idEdit, pinEdit, progress, progressBase, recoverbtn in that order, so
        // slots 5 and 4 come before slot 3; this order must follow the table above.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[3]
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
        // Only BR.restore is accepted; a value that is not a RestoreViewModel fails the cast with
        // ClassCastException.
        if (BR.restore == variableId) {
            setRestore((jp.tallevel.app.ui.membership.restore.RestoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRestore(@Nullable jp.tallevel.app.ui.membership.restore.RestoreViewModel restore) {
        this.mRestore = restore;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.restore);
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
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.app.ui.membership.restore.RestoreViewModel restore = mRestore;
            // A null model sets both texts to null, which empties them.
            // TextViewBindingAdapter.setText leaves a field alone when its text is unchanged, so
            // rebinding the same values does not disturb the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idEdit, restore != null ? restore.getCode() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pinEdit, restore != null ? restore.getPin() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
