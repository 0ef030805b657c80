/*
 * Binds a CoordinatesDetail to the coordinate detail layout and drives the included staff profile
 * binding. mapBindings fills a fifteen-slot array from sViewsWithIds and sIncludes, and the
 * constructor registers staffProfileView as a contained binding. setCoordinate stores the value,
 * sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 and also invalidates
 * the child. executeBindings snapshots and clears the flags under the lock, updates the favorite
 * button, the three untagged text views and the child's staff when either bit is set, and then
 * runs the child's bindings.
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

public class FragmentStaffstartCoordinateDetailBindingImpl extends FragmentStaffstartCoordinateDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has fifteen slots: slot 0 is the root, 1 through 10 hold views with IDs or the
        // include, and 11 through 14 hold views found only by their binding tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // States that the view in slot 11 contains the staff_profile include, whose binding goes
        // into slot 7. That is why slot 7 is cast to StaffstartStaffProfileViewBinding rather than
        // to a view.
        sIncludes.setIncludes(11, new String[] {"staffstart_staff_profile_view"}, new int[] {7}, new int[] {R.layout.staffstart_staff_profile_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.pagerIndicator, 2);
        sViewsWithIds.put(R.id.staffImage, 3);
        sViewsWithIds.put(R.id.favoriteNumber, 4);
        sViewsWithIds.put(R.id.staffCoordinateFavoriteButton, 5);
        sViewsWithIds.put(R.id.topStaffLayout, 6);
        sViewsWithIds.put(R.id.relatedTagRecyclerView, 8);
        sViewsWithIds.put(R.id.relatedItemRecyclerView, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Slots 12 to 14 have no IDs, so they live only in this class and are reached through these
     * private fields.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;

    public FragmentStaffstartCoordinateDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentStaffstartCoordinateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (jp.tallevel.core.databinding.StaffstartStaffProfileViewBinding) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        ((View) bindings[11]).setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        // Registers the included binding as a child of this one, so that its lifecycle and pending
        // state follow this binding.
        setContainedBinding(this.staffProfileView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means everything is stale; setCoordinate uses bit 0x1, so the 0x3 mask in
            // executeBindings catches either.
            mDirtyFlags = 0x2L;
        }
        // The child must be invalidated as well, because its bindings run through
        // executeBindingsOn rather than through this binding's own flags.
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
        // Pending work in the included profile counts as pending here even when this binding's own
        // flags are clear.
        if (staffProfileView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes only the coordinate variable ID to setCoordinate; the cast fails if the value
        // passed is not a CoordinatesDetail.
        if (BR.coordinate == variableId) {
            setCoordinate((jp.tallevel.datamodel.staffstart.CoordinatesDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCoordinate(@Nullable jp.tallevel.datamodel.staffstart.CoordinatesDetail coordinate) {
        this.mCoordinate = coordinate;
        synchronized(this) {
            // ORs in rather than overwrites, so an invalidateAll bit (0x2) that is still pending
            // survives. For example, 0x2 | 0x1 gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies any listeners registered for the coordinate property before the views are
        // actually refreshed.
        notifyPropertyChanged(BR.coordinate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setCoordinate arriving mid-pass sets a
        // fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any set bit refreshes all five targets together. For example, flags 0x1 after
        // setCoordinate give 0x1 & 0x3 = 1, which is not 0, so every view is rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.staffstart.CoordinatesDetail coordinate = mCoordinate;
            // A null coordinate leaves the favorite button unselected; otherwise the button's
            // selected state follows getFavorited.
            this.staffCoordinateFavoriteButton.setSelected(coordinate != null && coordinate.getFavorited());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, coordinate != null ? coordinate.getComment() : null);
            // getDateStr is called even when coordinate is null and then receives null as its
            // argument.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, jp.tallevel.datamodel.extensions.DateKt.getDateStr(coordinate != null ? coordinate.getPublishedAt() : null));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, coordinate != null ? coordinate.getItemHeadline() : null);
            // The staff is set before executeBindingsOn below so that the child binding picks up
            // the new value in the same pass.
            this.staffProfileView.setStaff(coordinate != null ? coordinate.getStaff() : null);
        }
        // Runs on every pass, even when this binding's own flags were clear, so that the child's
        // pending work is flushed.
        executeBindingsOn(staffProfileView);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
