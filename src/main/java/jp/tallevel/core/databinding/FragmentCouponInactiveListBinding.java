/*
 * Gives typed access to the progress indicator, RecyclerView and SwipeRefreshLayout of the
 * fragment_coupon_inactive_list layout. Static inflate overloads create the view tree and its
 * binding in one call, and bind overloads recover a binding for a root inflated elsewhere. All of
 * them pass R.layout.fragment_coupon_inactive_list to ViewDataBinding, whose result is a concrete
 * subclass that fills the three fields once and never reassigns them.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_coupon_inactive_list layout.
 */
public abstract class FragmentCouponInactiveListBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The subclass resolves each argument from the inflated tree by id. _localFieldCount is
     * forwarded unchanged to ViewDataBinding.
     */
    protected FragmentCouponInactiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progress,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentCouponInactiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers need not track one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCouponInactiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal returning the binding registered for this layout id.
        // When attachToRoot is false, root only provides layout parameters.
        return (FragmentCouponInactiveListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_inactive_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCouponInactiveListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCouponInactiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, the caller must add the returned root to a
        // container itself.
        return (FragmentCouponInactiveListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_inactive_list, null, false, component);
    }

    public static FragmentCouponInactiveListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCouponInactiveListBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the given view by the inactive-list layout id. The view should
        // be that layout's root.
        return (FragmentCouponInactiveListBinding)bind(component, view, R.layout.fragment_coupon_inactive_list);
    }
}
