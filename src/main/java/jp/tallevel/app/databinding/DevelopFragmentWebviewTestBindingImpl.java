/*
 * Holds the views of a screen with a URL input layout, a radio group of three radio buttons and a
 * button, and binds no data variables. The constructor finds the six views with IDs in one pass
 * over the root and hands them to the parent constructor. It then marks the binding dirty, so the
 * library later calls executeBindings, which only clears the flag because nothing is pushed into
 * the views.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public class DevelopFragmentWebviewTestBindingImpl extends DevelopFragmentWebviewTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is the root, so six IDs need
        // the array of seven passed to mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.urlLayout, 1);
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.radioButtonWebview, 3);
        sViewsWithIds.put(R.id.radioButtonChromeCustomTabs, 4);
        sViewsWithIds.put(R.id.radioButtonSystemBrowser, 5);
        sViewsWithIds.put(R.id.button, 6);
    }

    public DevelopFragmentWebviewTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DevelopFragmentWebviewTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag links this binding to the root view so it can be found again from that view.
        // invalidateAll then schedules the first, empty, binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this class uses. Any nonzero value makes hasPendingBindings
            // return true until executeBindings resets the flags to 0.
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
        // The layout declares no variables, so every variable ID is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
