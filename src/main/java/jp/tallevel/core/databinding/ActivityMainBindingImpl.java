/*
 * Concrete binding for activity_main. It walks the inflated hierarchy once, puts each identified
 * view into a fixed slot of an array, and passes those slots to the parent constructor as typed
 * fields. The layout has no variables and no observed fields. The only state is mDirtyFlags:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it, always under
 * the instance lock.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is kept for the root, so the
        // seven ids take slots 1 to 7 and mapBindings needs an array of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_layout, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.bottomNavigation, 5);
        sViewsWithIds.put(R.id.sideMenu, 6);
        sViewsWithIds.put(R.id.sideMenuList, 7);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 must equal the root plus the entries in sViewsWithIds. A smaller value would
        // leave slot 7 outside the array when the constructor below reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds. For example, the toolbar id maps to 3, so bindings[3]
        // becomes the Toolbar, and the root in slot 0 becomes the DrawerLayout. The 0 field count
        // matches onFieldChange, which never tracks anything.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (jp.tallevel.app.sidemenu.ui.SideMenuNavigationView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // After the root's plain tag is cleared, this stores the binding itself on the root, so
        // the binding can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because there are no variables. It stands for one full pass.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling the pass never happens while this instance is
        // locked.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view property is bound to an
            // expression.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set. Field initializers run right after super() returns, and the
     * constructor then narrows the value to 1 through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
