/*
 * Declares the public face of the point_history_list binding, which exposes its RecyclerView and
 * SwipeRefreshLayout and has no variables. An inflate overload inflates the layout and returns its
 * binding, while bind wraps a view that was already inflated from it. Overloads without a
 * component pass DataBindingUtil's default one.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the point_history_list layout.
 */
public abstract class PointHistoryListBinding extends ViewDataBinding {
    /**
     * Filled from the slot for id recyclerView; nothing in this binding writes its content.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected PointHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static PointHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true, the new view is added to root; otherwise root only lends
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PointHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (PointHistoryListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.point_history_list, root, attachToRoot, component);
    }

    @NonNull
    public static PointHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PointHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and returns the view unattached.
        return (PointHistoryListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.point_history_list, null, false, component);
    }

    public static PointHistoryListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PointHistoryListBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException if the view's binding belongs to another type.
        return (PointHistoryListBinding)bind(component, view, R.layout.point_history_list);
    }
}
