/*
 * Concrete search-staff binding. Its constructor walks the inflated view tree once, puts every
 * view that has an id into a slot array and passes the slots to the parent's fields. The layout
 * has no variables or expressions, so the rebind cycle tracks a single dirty bit. invalidateAll
 * sets it, requestRebind schedules executeBindings, and executeBindings clears it without touching
 * any view.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class FragmentStaffstartSearchStaffBindingImpl extends FragmentStaffstartSearchStaffBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids fill slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.layoutBrand, 2);
        sViewsWithIds.put(R.id.brandTitle, 3);
        sViewsWithIds.put(R.id.brandContent, 4);
        sViewsWithIds.put(R.id.layoutGender, 5);
        sViewsWithIds.put(R.id.genderTitle, 6);
        sViewsWithIds.put(R.id.genderContent, 7);
        sViewsWithIds.put(R.id.layoutHeight, 8);
        sViewsWithIds.put(R.id.heightTitle, 9);
        sViewsWithIds.put(R.id.heightContent, 10);
        sViewsWithIds.put(R.id.button, 11);
        sViewsWithIds.put(R.id.progress, 12);
    }

    public FragmentStaffstartSearchStaffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, the root plus twelve ids, and it must stay one more than the
        // highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * The parent's parameter order differs from slot order; for example, brandContent sits in slot
     * 4 but is the first view argument, so each cast must match the slot of its parameter.
     */
    private FragmentStaffstartSearchStaffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so a later lookup on the same view finds this instance
        // instead of mapping the tree again.
        setRootTag(root);
        // Marks the binding dirty so that one rebind pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * No variable ids are recognized, so every call reports the id as not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is all that happens, because no view here depends on a variable.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x1 before any
     * pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
