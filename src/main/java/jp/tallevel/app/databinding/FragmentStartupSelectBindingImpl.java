/*
 * Fills the fragment_startup_select views from a StartupSelectView model. setModel, called
 * directly or through setVariable with BR.model, stores the model, sets dirty bit 0x1 and requests
 * a rebind. invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under
 * the object's lock; if either bit is set, it copies four strings from the model into text1,
 * startUsingButton, text2 and restoreButton. The constructor calls invalidateAll so the first pass
 * writes the texts even if no model is ever set.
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

public class FragmentStartupSelectBindingImpl extends FragmentStartupSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These are slot numbers for mapBindings. The size 5 below is the highest slot, 4, plus
        // one, because slot 0 is the root.
        sViewsWithIds.put(R.id.text1, 1);
        sViewsWithIds.put(R.id.startUsingButton, 2);
        sViewsWithIds.put(R.id.text2, 3);
        sViewsWithIds.put(R.id.restoreButton, 4);
    }

    public FragmentStartupSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentStartupSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor (restoreButton, startUsingButton, text1, text2),
        // so the slots read 4, 2, 1, 3 rather than ascending. Each cast throws if the layout gives
        // that id a different view type.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 stands for everything, apart from 0x1 for the model. The 0x3 mask in
            // executeBindings accepts either bit.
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
        // Only BR.model is handled. A value that is not a StartupSelectView makes the cast throw
        // ClassCastException, and any other id returns false.
        if (BR.model == variableId) {
            setModel((jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView model) {
        // The model is stored before the flag is set, so the pass reads the new model. The flag is
        // ORed in, which keeps a pending 0x2.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the @Bindable model property, then schedules executeBindings.
        notifyPropertyChanged(BR.model);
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
            // Copying and clearing under the lock means a setModel arriving mid-update sets a
            // fresh flag and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so all four
        // texts are written. With the flags at 0, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.walkthrough.kotlin.domain.model.StartupSelectView model = mModel;
            // A null model writes null into every view instead of leaving the previous text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, model != null ? model.getText1() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startUsingButton, model != null ? model.getStartUsingButtonLabel() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, model != null ? model.getText2() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.restoreButton, model != null ? model.getRestoreButtonLabel() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
