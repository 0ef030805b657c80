/*
 * Gives typed access to the fragment_staffstart_staff_detail layout: a nested scroll view, two
 * recycler views, a coordinate area, a progress bar, and the binding of an included profile view.
 * Unlike a plain view holder, it carries one layout variable, a StaffDetail, which callers supply
 * through setStaffDetail. The concrete subclass then pushes that value's staff into the included
 * profile binding on the next rebind pass. Instances come from an inflate overload or from bind on
 * a view already inflated from this layout.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.StaffDetail;

/**
 * Binding for the fragment_staffstart_staff_detail layout.
 */
public abstract class FragmentStaffstartStaffDetailBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView itemRecyclerView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar progress;

    /**
     * Holds staffCoordinateRecyclerView, so it can be hidden or shown as one unit.
     */
    @NonNull
    public final LinearLayout staffCoordinateArea;

    @NonNull
    public final RecyclerView staffCoordinateRecyclerView;

    /**
     * This is a child binding rather than a view: the included layout keeps its own dirty state,
     * and the subclass forwards invalidation, pending checks and execution to it.
     */
    @NonNull
    public final StaffstartStaffProfileViewBinding staffProfileView;

    /**
     * Holds the value last passed to setStaffDetail, which is read during the rebind pass; null is
     * accepted and leads to a null staff in the profile.
     */
    @Bindable
    protected StaffDetail mStaffDetail;

    /**
     * staffProfileView arrives as a binding that mapBindings has already created, not as a raw
     * view.
     */
    protected FragmentStaffstartStaffDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView itemRecyclerView,
        NestedScrollView nestedScrollView,
        ProgressBar progress,
        LinearLayout staffCoordinateArea,
        RecyclerView staffCoordinateRecyclerView,
        StaffstartStaffProfileViewBinding staffProfileView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemRecyclerView = itemRecyclerView;
        this.nestedScrollView = nestedScrollView;
        this.progress = progress;
        this.staffCoordinateArea = staffCoordinateArea;
        this.staffCoordinateRecyclerView = staffCoordinateRecyclerView;
        this.staffProfileView = staffProfileView;
    }

    /**
     * The concrete implementation stores the value, sets its dirty bit and requests a rebind, so
     * the views change on a later pass, not during this call.
     */
    public abstract void setStaffDetail(@Nullable StaffDetail staffDetail);

    @Nullable
    public StaffDetail getStaffDetail() {
        return mStaffDetail;
    }

    @NonNull
    public static FragmentStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal returns the binding registered for
        // R.layout.fragment_staffstart_staff_detail.
        return (FragmentStaffstartStaffDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_staff_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartStaffDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartStaffDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_staff_detail, null, false, component);
    }

    public static FragmentStaffstartStaffDetailBinding bind(@NonNull View view) {
        // Expects a view tree inflated from fragment_staffstart_staff_detail, since the lookup is
        // keyed on that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartStaffDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentStaffstartStaffDetailBinding)bind(component, view, R.layout.fragment_staffstart_staff_detail);
    }
}
