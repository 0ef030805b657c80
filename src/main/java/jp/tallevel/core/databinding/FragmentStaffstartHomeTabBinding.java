/*
 * Abstract binding for the fragment_staffstart_home_tab layout that keeps final references to the
 * tab's seven views and offers static factories returning a typed binding. Every inflate overload
 * without a component fills in DataBindingUtil.getDefaultComponent() and delegates to a deprecated
 * overload. That overload calls inflateInternal with this layout's resource and casts the result,
 * and bind does the same for a view that is already inflated. The views are set once in the
 * constructor, so a concrete subclass must pass them in parameter order.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_home_tab layout.
 */
public abstract class FragmentStaffstartHomeTabBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelFilteringStatus;

    @NonNull
    public final Spinner labelSort;

    @NonNull
    public final LinearLayout layoutFilterStatus;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The views come from the concrete subclass and are stored once and never reassigned, so a
     * wrong argument order would leave fields pointing at the wrong views for the binding's whole
     * life.
     */
    protected FragmentStaffstartHomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView labelFilteringStatus,
        Spinner labelSort,
        LinearLayout layoutFilterStatus,
        ProgressBar progress,
        FrameLayout progressLayout,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelFilteringStatus = labelFilteringStatus;
        this.labelSort = labelSort;
        this.layoutFilterStatus = layoutFilterStatus;
        this.progress = progress;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * With attachToRoot true the new layout is added as a child of root; with root null there is
     * nothing to attach to or take layout params from.
     */
    @NonNull
    public static FragmentStaffstartHomeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartHomeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentStaffstartHomeTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_home_tab, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStaffstartHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and false, so the returned root view is not attached anywhere and the
     * caller must add it.
     */
    @NonNull
    @Deprecated
    public static FragmentStaffstartHomeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartHomeTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_home_tab, null, false, component);
    }

    public static FragmentStaffstartHomeTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast only holds when view is the root of this layout, because bind is told this layout's
     * resource id.
     */
    @Deprecated
    public static FragmentStaffstartHomeTabBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentStaffstartHomeTabBinding)bind(component, view, R.layout.fragment_staffstart_home_tab);
    }
}
