/*
 * Concrete staff-detail binding that connects the included profile view as a child binding and
 * passes it the staff of the current StaffDetail. Two dirty bits drive the rebind: setStaffDetail
 * sets 0x1, invalidateAll sets 0x2, and executeBindings acts when either bit is present. Each
 * rebind step also covers the child, so invalidation, pending checks and execution all reach both
 * levels.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentStaffstartStaffDetailBindingImpl extends FragmentStaffstartStaffDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root at 0, ids at 1 and at 3 to 6, the included binding at 2, and the
        // untagged parent of the include at 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Registers staffstart_staff_profile_view as included inside the view at slot 7, so
        // mapBindings creates its binding and stores it in slot 2.
        sIncludes.setIncludes(7, new String[] {"staffstart_staff_profile_view"}, new int[] {2}, new int[] {R.layout.staffstart_staff_profile_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 1);
        sViewsWithIds.put(R.id.itemRecyclerView, 3);
        sViewsWithIds.put(R.id.staffCoordinateArea, 4);
        sViewsWithIds.put(R.id.staffCoordinateRecyclerView, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }

    public FragmentStaffstartStaffDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 must stay one more than the highest slot used, which is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentStaffstartStaffDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (jp.tallevel.core.databinding.StaffstartStaffProfileViewBinding) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        ((View) bindings[7]).setTag(null);
        // Links the child to this binding, so a rebind the child requests is routed through this
        // binding instead of being scheduled on its own.
        setContainedBinding(this.staffProfileView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh; with the 0x3 mask in executeBindings, it makes the profile
            // receive its staff even if setStaffDetail was never called.
            mDirtyFlags = 0x2L;
        }
        // The child keeps its own flags, so it is invalidated explicitly as well.
        staffProfileView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs the child
        // in the same pass.
        if (staffProfileView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.staffDetail is handled; a non-null value that is not a StaffDetail throws
        // ClassCastException.
        if (BR.staffDetail == variableId) {
            setStaffDetail((jp.tallevel.datamodel.staffstart.StaffDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStaffDetail(@Nullable jp.tallevel.datamodel.staffstart.StaffDetail staffDetail) {
        this.mStaffDetail = staffDetail;
        synchronized(this) {
            // Uses OR rather than assignment, so a 0x2 already set by invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Informs observers registered on this binding for the staffDetail property.
        notifyPropertyChanged(BR.staffDetail);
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
            // Reads and clears the flags under the lock, so a setStaffDetail that arrives during
            // the pass sets a fresh bit and requests another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits; for example, after only setStaffDetail the flags are 0x1, 0x1 &
        // 0x3 is nonzero, and the staff is pushed.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.staffstart.StaffDetail staffDetail = mStaffDetail;
            // A null StaffDetail passes null to the profile rather than failing.
            this.staffProfileView.setStaff(staffDetail != null ? staffDetail.getStaff() : null);
        }
        // Runs the child's own pending bindings in this pass, after its staff has been set.
        executeBindingsOn(staffProfileView);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
