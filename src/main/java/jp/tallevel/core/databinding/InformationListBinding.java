/*
 * Entry points for the information_list layout, which combines a pull-to-refresh container, a
 * RecyclerView and a progress bar. The inflate overloads build the tree and the binding, and the
 * bind overloads attach a binding to an inflated view. The three views are exposed as final fields
 * so that a caller can set the adapter, refresh listeners and progress visibility directly, since
 * the layout binds no variables.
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
 * Binding for the information_list layout.
 */
public abstract class InformationListBinding extends ViewDataBinding {
    /**
     * The list view found in the layout, available as soon as construction returns.
     */
    @NonNull
    public final RecyclerView listView;

    /**
     * The progress indicator; its visibility is left to the caller because the binding never
     * writes to it.
     */
    @NonNull
    public final ProgressBar progress;

    /**
     * The refresh container that wraps the list.
     */
    @NonNull
    public final SwipeRefreshLayout refreshingView;

    /**
     * Order is list, progress, then refresh container, which differs from the slot order used by
     * the subclass.
     */
    protected InformationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listView,
        ProgressBar progress,
        SwipeRefreshLayout refreshingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.progress = progress;
        this.refreshingView = refreshingView;
    }

    @NonNull
    public static InformationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast depends on information_list mapping to this binding type.
        return (InformationListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_list, root, attachToRoot, component);
    }

    @NonNull
    public static InformationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, so the caller must attach the root view to a container.
        return (InformationListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_list, null, false, component);
    }

    public static InformationListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InformationListBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from information_list.
        return (InformationListBinding)bind(component, view, R.layout.information_list);
    }
}
