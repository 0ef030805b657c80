/*
 * Exposes the RecyclerView and SwipeRefreshLayout of the store_search layout as typed final
 * fields, for code that fills the list and reacts to pull-to-refresh. Instances come from the
 * inflate overloads, which create the layout from its resource, or from bind, which wraps an
 * existing view. Every path passes the store_search id to the data binding runtime, which builds
 * the concrete subclass that supplies both views.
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
 * Binding for the store_search layout.
 */
public abstract class StoreSearchBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Arguments are recyclerView then swipeRefreshLayout, the reverse of their slot numbers 2 and
     * 1 in the subclass.
     */
    protected StoreSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static StoreSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component; attachToRoot true adds the new tree to root straight away.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (StoreSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_search, root, attachToRoot, component);
    }

    @NonNull
    public static StoreSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent, so the returned root is not yet in any hierarchy.
        return (StoreSearchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_search, null, false, component);
    }

    public static StoreSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreSearchBinding bind(@NonNull View view, @Nullable Object component) {
        return (StoreSearchBinding)bind(component, view, R.layout.store_search);
    }
}
