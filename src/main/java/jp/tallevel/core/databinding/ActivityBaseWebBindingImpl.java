/*
 * Finds the app bar, toolbar, icon image, progress indicator and container views inside an
 * inflated view tree and hands them to ActivityBaseWebBinding as typed fields. The constructor
 * maps the views by ID, tags the root and marks the binding dirty. executeBindings only clears
 * that mark, because nothing is bound to variables or observed fields.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class ActivityBaseWebBindingImpl extends ActivityBaseWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each ID maps to its slot in the bindings array. Slot 0 is the root, so five IDs need the
        // six-slot array requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.iconImage, 3);
        sViewsWithIds.put(R.id.progressIndicator, 4);
        sViewsWithIds.put(R.id.container, 5);
    }

    public ActivityBaseWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast reads the slot the static table assigned, for example the toolbar at slot 2. If
     * the layout changes a view's type, that cast throws ClassCastException.
     */
    private ActivityBaseWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // The root's plain tag is cleared first, then setRootTag stores this binding on the root
        // so the view can be traced back to it.
        setRootTag(root);
        // The initializer has already set mDirtyFlags to all ones once super returned.
        // invalidateAll replaces that with 1 and requests a rebind, so hasPendingBindings reports
        // true until executeBindings runs.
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
     * No layout variables exist, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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

    /**
     * Changed after construction only inside synchronized(this). A nonzero value means a rebind is
     * pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
