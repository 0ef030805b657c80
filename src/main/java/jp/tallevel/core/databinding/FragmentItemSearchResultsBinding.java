/*
 * Abstract binding for the fragment_item_search_results layout, exposing two TextViews
 * (emptyMessage and numTotal), a RecyclerView and a SwipeRefreshLayout. It is obtained through the
 * inflate overloads, which inflate that layout, or through bind, which wraps an already inflated
 * view. Overloads without a component argument forward DataBindingUtil's default one, and a
 * concrete subclass supplies the four views through the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_item_search_results layout.
 */
public abstract class FragmentItemSearchResultsBinding extends ViewDataBinding {
    /**
     * All four fields are final and set once in the constructor.
     */
    @NonNull
    public final TextView emptyMessage;

    @NonNull
    public final TextView numTotal;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Parameters are ordered alphabetically by field name; the subclass fills them from layout
     * slots 4, 1, 3 and 2 respectively.
     */
    protected FragmentItemSearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView emptyMessage,
        TextView numTotal,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyMessage = emptyMessage;
        this.numTotal = numTotal;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Returns the binding for the newly inflated layout; with attachToRoot true the view is
        // also added to root, and the cast assumes this layout produces a subclass of this type.
        return (FragmentItemSearchResultsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_search_results, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation: the view is not attached and gets no container layout parameters.
        return (FragmentItemSearchResultsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_search_results, null, false, component);
    }

    public static FragmentItemSearchResultsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentItemSearchResultsBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_item_search_results.
        return (FragmentItemSearchResultsBinding)bind(component, view, R.layout.fragment_item_search_results);
    }
}
