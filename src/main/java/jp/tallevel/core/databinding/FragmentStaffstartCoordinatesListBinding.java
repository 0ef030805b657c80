/*
 * Exposes the four views of the coordinates list layout as typed, non-null fields: a
 * swipe-to-refresh container, its recycler view, and a progress bar inside a frame. No variables
 * are declared, so the binding only gives direct access to views. The static inflate and bind
 * methods either inflate fragment_staffstart_coordinates_list or wrap an existing view. The short
 * overloads supply DataBindingUtil's default component to deprecated overloads that take one
 * explicitly. Those call ViewDataBinding and cast the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_coordinates_list layout.
 */
public abstract class FragmentStaffstartCoordinatesListBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Takes the views already looked up by the subclass and only keeps references to them;
     * _localFieldCount is forwarded to ViewDataBinding unchanged.
     */
    protected FragmentStaffstartCoordinatesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progress,
        FrameLayout progressLayout,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * When attachToRoot is true, the inflated view is added to root. A null root is allowed only
     * with attachToRoot false.
     */
    @NonNull
    public static FragmentStaffstartCoordinatesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartCoordinatesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the parent-less call below, so the layout ID is named
        // only in these calls and in bind.
        return (FragmentStaffstartCoordinatesListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_coordinates_list, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the result is detached and its layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static FragmentStaffstartCoordinatesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartCoordinatesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartCoordinatesListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_coordinates_list, null, false, component);
    }

    /**
     * Wraps a view inflated from this layout by other means, using the default component.
     */
    public static FragmentStaffstartCoordinatesListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartCoordinatesListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_staffstart_coordinates_list for the cast to this type
        // to hold.
        return (FragmentStaffstartCoordinatesListBinding)bind(component, view, R.layout.fragment_staffstart_coordinates_list);
    }
}
