/*
 * Binds a layout whose root LinearLayout holds a tab strip and a ViewPager2, and hands those two
 * views to the base class. The static id table tells mapBindings which array slot each view found
 * by id goes in. The constructor wires those slots into fields before marking everything dirty. No
 * variables or observable fields are bound, so executeBindings only clears the dirty flag and the
 * other overrides report nothing to observe.
 */
package jp.tallevel.core.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * DataBinding implementation of {@link FragmentStaffstartContainerBinding}.
 */
@SuppressLint("RestrictedApi")
public class FragmentStaffstartContainerBindingImpl extends FragmentStaffstartContainerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // Slot 1 gets the view with id tabs and slot 2 gets viewPager. Slot 0 holds the root, which is
    // why the array below has three entries.
    viewsWithIds.put(jp.tallevel.core.R.id.tabs, 1);
    viewsWithIds.put(jp.tallevel.core.R.id.viewPager, 2);
  }

  // views
  @NonNull
  private final LinearLayout containerLayout;

  public FragmentStaffstartContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 3 is the highest slot used here plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  @SuppressLint({"RestrictedApi", "VisibleForTests"})
  private FragmentStaffstartContainerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (jp.tallevel.core.toolkit.view.MGReTabLayout) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[2]
        );
    this.containerLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the tag removes the marker that mapBindings used to find the root view.
    this.containerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding uses. Any nonzero value makes hasPendingBindings
        // return true until executeBindings runs.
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
      // Reports success for any variable id without storing anything.
      return variableSet;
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
