/*
 * Concrete binding for the staff cell: it shows a Staff's name and label name in two TextViews.
 * Two dirty bits drive the work. setStaff sets 0x1, and invalidateAll (also run by the
 * constructor) sets 0x2. executeBindings reads and clears both under the lock and, if either was
 * set, rewrites both texts from the current mStaff. setVariable routes the staff variable id to
 * setStaff and refuses any other id.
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

public class StaffstartStaffCellBindingImpl extends StaffstartStaffCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.staffImage, 1);
        sViewsWithIds.put(R.id.name, 2);
        // The map gives slots 1 to 3 to the id'd views. Slot 0 is the root, which the parent
        // receives as its content LinearLayout.
        sViewsWithIds.put(R.id.labelName, 3);
    }

    public StaffstartStaffCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indices 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StaffstartStaffCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 doubles as the content field, so content and the root are the same
        // view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means "rebind everything". It replaces any pending 0x1, but executeBindings
            // checks both bits at once, so nothing is lost.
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
        // Only the staff variable id is accepted. Any other id leaves the binding untouched and
        // returns false.
        if (BR.staff == variableId) {
            setStaff((jp.tallevel.datamodel.staffstart.Staff) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStaff(@Nullable jp.tallevel.datamodel.staffstart.Staff staff) {
        this.mStaff = staff;
        synchronized(this) {
            // The bit is ORed in under the lock so a concurrent executeBindings either sees it or
            // runs after it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.staff);
        // Schedules a pass rather than running one, so several setStaff calls before the pass
        // result in one update using the last value.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits. After only setStaff, dirtyFlags is 0x1, 0x1 & 0x3 = 1, and
        // the texts update. With dirtyFlags at 0 the views are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.staffstart.Staff staff = mStaff;
            // When staff is null, both TextViews are set to null text and appear empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, staff != null ? staff.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelName, staff != null ? staff.getLabelName() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
