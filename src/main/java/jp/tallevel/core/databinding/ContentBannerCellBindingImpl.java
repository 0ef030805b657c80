/*
 * Concrete binding for the banner cell layout. It walks the inflated tree once to collect the
 * banner view and the root host, tags the root, and schedules a first rebind. No variables are
 * declared, so its whole binding cycle sets and clears one dirty-flag word.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class ContentBannerCellBindingImpl extends ContentBannerCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the banner view's id in slot 1 of the array that mapBindings fills; slot 0 holds
        // the root host.
        sViewsWithIds.put(R.id.banner_view, 1);
    }
    // views
    @NonNull
    private final jp.tallevel.app.ui.banner.ContentBannerScrollableHost scrollableHost;

    public ContentBannerCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root and index 1 for the banner view, matching the id map
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ContentBannerCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.tallevel.app.ui.banner.BannersView) bindings[1]
            );
        this.scrollableHost = (jp.tallevel.app.ui.banner.ContentBannerScrollableHost) bindings[0];
        // Clears the root's own tag before setRootTag records this binding on the root view.
        this.scrollableHost.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough; any nonzero value makes hasPendingBindings return true
                // until executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any variable id, so callers never see a variable rejected here.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing the bindings only clears the dirty word.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
