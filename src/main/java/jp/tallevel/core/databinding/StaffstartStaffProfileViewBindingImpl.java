/*
 * Concrete binding for the staff profile view. It maps nine slots: the root, six id'd views, and
 * two TextViews without ids kept privately for the name and profile text. setStaff sets dirty bit
 * 0x1, and invalidateAll, which the constructor also calls, sets 0x2. executeBindings takes and
 * clears the flags under the lock and, if either bit was set, writes the name, the profile and the
 * follow-button label from the current StaffFull. The label depends on the favorited state.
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

public class StaffstartStaffProfileViewBindingImpl extends StaffstartStaffProfileViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.staffProfileImage, 1);
        sViewsWithIds.put(R.id.followerNumber, 2);
        sViewsWithIds.put(R.id.staffFollowButton, 3);
        sViewsWithIds.put(R.id.showStaffStoreInfoArea, 4);
        sViewsWithIds.put(R.id.snsRecyclerView, 5);
        // Slots 1 to 6 are the id'd views. Slots 7 and 8 are taken by views that have no id.
        sViewsWithIds.put(R.id.staffProfileLayout, 6);
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Holds slot 8, which receives the profile text. mboundView7 holds slot 7 and receives the
     * name.
     */
    @NonNull
    private final android.widget.TextView mboundView8;

    public StaffstartStaffProfileViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root at 0, the id'd views at 1 to 6 and the id-less TextViews at 7
        // and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private StaffstartStaffProfileViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the id'd views in its own parameter order, which differs from slot
        // order: followerNumber is slot 2 but the first argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        // Slots 7 and 8 stay private because the abstract type has no fields for them.
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 forces a full pass. Because executeBindings tests mask 0x3, it has the same
            // effect as a staff change.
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
        // Only the staff id is handled. Other ids return false and change nothing.
        if (BR.staff == variableId) {
            setStaff((jp.tallevel.datamodel.staffstart.StaffFull) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStaff(@Nullable jp.tallevel.datamodel.staffstart.StaffFull staff) {
        this.mStaff = staff;
        synchronized(this) {
            // The lock makes the OR and executeBindings' read-and-clear exclusive, so the bit is
            // never lost between them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.staff);
        // Only schedules the pass; repeated calls before it runs use the last assigned staff.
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
        // If either 0x1 or 0x2 is set, all three texts are rewritten together. For example,
        // dirtyFlags 0x2 gives 0x2 & 0x3 = 2, so the pass runs.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.staffstart.StaffFull staff = mStaff;
            // A null staff gives a null favorite-button object, and the follow button's text then
            // becomes null.
            jp.tallevel.datamodel.staffstart.StaffFull.FavoriteButton staffFavoriteButton = staff != null ? staff.getFavoriteButton() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, staff != null ? staff.getName() : null);
            // When the button object exists, a favorited value of true shows the unfavorite label.
            // A false or null value gives false through safeUnbox and shows the favorite label.
            // staff is known to be non-null here because staffFavoriteButton came from it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staffFollowButton, staffFavoriteButton != null ? (androidx.databinding.ViewDataBinding.safeUnbox(staff.getFavorited()) ? staffFavoriteButton.getUnfavoriteLabel() : staffFavoriteButton.getFavoriteLabel()) : null);
            // A null staff clears the profile text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, staff != null ? staff.getProfile() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
