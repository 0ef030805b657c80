/*
 * Builds the stampcard_popup_dialog binding by mapping its root and six id-bearing views into an
 * array. It casts them to their widget types and hands them to the parent constructor. No
 * variables or observable fields exist, so the dirty flag only records that a first pass is
 * pending. executeBindings clears that flag without touching any view.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class StampcardPopupDialogBindingImpl extends StampcardPopupDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is the root, so
        // these slots run from 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.storeFavoriteButton, 4);
        sViewsWithIds.put(R.id.linkButton, 5);
        sViewsWithIds.put(R.id.closeBtn, 6);
    }

    public StampcardPopupDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus the six views listed in sViewsWithIds. It must grow along with that
        // table, or a slot index would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StampcardPopupDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. For example, closeBtn
        // comes from slot 6 and image from slot 1, so each cast must match the widget registered
        // for that slot.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Registers the binding on the root view for later lookups through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this class uses.
            mDirtyFlags = 0x1L;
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
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }

    /**
     * Overwritten with 0x1 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
