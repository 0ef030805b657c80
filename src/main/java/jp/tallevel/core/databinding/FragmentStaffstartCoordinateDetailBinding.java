/*
 * Declares the views of the coordinate detail layout as typed, non-null fields, together with the
 * single bindable variable mCoordinate of type CoordinatesDetail. The fields include the included
 * staff profile layout, which appears as its own StaffstartStaffProfileViewBinding rather than as
 * a plain view. Subclasses supply setCoordinate, which is expected to store the value and schedule
 * a rebind so that the bound views reflect it; getCoordinate simply reads it back. The static
 * inflate and bind methods create a binding for fragment_staffstart_coordinate_detail. The short
 * forms pass DataBindingUtil's default component to deprecated forms that take a component and
 * cast the result of ViewDataBinding to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.CoordinatesDetail;

/**
 * Binding for the fragment_staffstart_coordinate_detail layout.
 */
public abstract class FragmentStaffstartCoordinateDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView favoriteNumber;

    @NonNull
    public final LinearLayout pagerIndicator;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView relatedItemRecyclerView;

    @NonNull
    public final RecyclerView relatedTagRecyclerView;

    @NonNull
    public final ImageButton staffCoordinateFavoriteButton;

    @NonNull
    public final ImageView staffImage;

    /**
     * Binding of the included staff profile layout. Its own variables are set from mCoordinate's
     * staff during the parent's binding pass.
     */
    @NonNull
    public final StaffstartStaffProfileViewBinding staffProfileView;

    @NonNull
    public final Group topStaffLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Current coordinate shown by the layout. It stays null until setCoordinate is called, and the
     * bound views treat null as empty.
     */
    @Bindable
    protected CoordinatesDetail mCoordinate;

    /**
     * Only assigns the ten views located by the subclass, in parameter order; no binding happens
     * here.
     */
    protected FragmentStaffstartCoordinateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView favoriteNumber,
        LinearLayout pagerIndicator,
        ProgressBar progress,
        RecyclerView relatedItemRecyclerView,
        RecyclerView relatedTagRecyclerView,
        ImageButton staffCoordinateFavoriteButton,
        ImageView staffImage,
        StaffstartStaffProfileViewBinding staffProfileView,
        Group topStaffLayout,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteNumber = favoriteNumber;
        this.pagerIndicator = pagerIndicator;
        this.progress = progress;
        this.relatedItemRecyclerView = relatedItemRecyclerView;
        this.relatedTagRecyclerView = relatedTagRecyclerView;
        this.staffCoordinateFavoriteButton = staffCoordinateFavoriteButton;
        this.staffImage = staffImage;
        this.staffProfileView = staffProfileView;
        this.topStaffLayout = topStaffLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations must both store the value and mark the binding dirty; merely assigning
     * mCoordinate would leave the views unchanged.
     */
    public abstract void setCoordinate(@Nullable CoordinatesDetail coordinate);

    /**
     * Returns the last value passed to setCoordinate, including null, without triggering any
     * binding.
     */
    @Nullable
    public CoordinatesDetail getCoordinate() {
        return mCoordinate;
    }

    /**
     * With attachToRoot true, the inflated view is added to root; a null root requires
     * attachToRoot to be false.
     */
    @NonNull
    public static FragmentStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // All inflate forms funnel into this call or the parent-less one below, each naming the
        // coordinate detail layout.
        return (FragmentStaffstartCoordinateDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_coordinate_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root is unattached and its layout parameters are not
     * resolved against a container.
     */
    @NonNull
    public static FragmentStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartCoordinateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartCoordinateDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_coordinate_detail, null, false, component);
    }

    /**
     * Builds a binding for a view already inflated from this layout, using the default component.
     */
    public static FragmentStaffstartCoordinateDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartCoordinateDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentStaffstartCoordinateDetailBinding)bind(component, view, R.layout.fragment_staffstart_coordinate_detail);
    }
}
