/*
 * Concrete binding for the search coordinates layout. mapBindings walks the inflated tree into a
 * twenty-five-slot array, with the root in slot 0 and the twenty-four id'd views in slots 1 to 24.
 * The private constructor casts each slot and passes the views to the superclass in its
 * alphabetical parameter order. The binding holds no variables or observables, so invalidateAll
 * only marks a rebind as pending and executeBindings only clears that mark.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class FragmentStaffstartSearchCoordinatesBindingImpl extends FragmentStaffstartSearchCoordinatesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from the container at 1 to the progress bar at 24. Adding a view means a new
        // slot here, a larger mapBindings size and a new cast below.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.layoutKeyword, 2);
        sViewsWithIds.put(R.id.edittextKeyword, 3);
        sViewsWithIds.put(R.id.layoutProductCode, 4);
        sViewsWithIds.put(R.id.productCodeTitle, 5);
        sViewsWithIds.put(R.id.edittextProductCode, 6);
        sViewsWithIds.put(R.id.layoutBrand, 7);
        sViewsWithIds.put(R.id.brandTitle, 8);
        sViewsWithIds.put(R.id.brandContent, 9);
        sViewsWithIds.put(R.id.layoutGender, 10);
        sViewsWithIds.put(R.id.genderTitle, 11);
        sViewsWithIds.put(R.id.genderContent, 12);
        sViewsWithIds.put(R.id.layoutHeight, 13);
        sViewsWithIds.put(R.id.heightTitle, 14);
        sViewsWithIds.put(R.id.heightContent, 15);
        sViewsWithIds.put(R.id.layoutCategory, 16);
        sViewsWithIds.put(R.id.categoryTitle, 17);
        sViewsWithIds.put(R.id.categoryContent, 18);
        sViewsWithIds.put(R.id.layoutTag, 19);
        sViewsWithIds.put(R.id.tagTitle, 20);
        sViewsWithIds.put(R.id.tagContent, 21);
        sViewsWithIds.put(R.id.button, 22);
        sViewsWithIds.put(R.id.searchHistoryList, 23);
        sViewsWithIds.put(R.id.progress, 24);
    }

    public FragmentStaffstartSearchCoordinatesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 25 is one slot for the root plus the twenty-four slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FragmentStaffstartSearchCoordinatesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each line reads a slot in superclass parameter order: brandContent first from slot 9,
        // brandTitle from slot 8, and the last, tagTitle, from slot 20.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // setRootTag stores this binding on the root after its tag was cleared, and invalidateAll
        // then requests the first rebind.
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
            // True from construction or invalidateAll until executeBindings runs, because only
            // executeBindings sets the flag back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so callers get false for any value.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the same lock as invalidateAll keeps hasPendingBindings from
            // reading a half-finished update.
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones initial value is replaced in the constructor body, since invalidateAll there
     * sets the flag to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
