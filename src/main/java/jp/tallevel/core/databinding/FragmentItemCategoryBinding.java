/*
 * Exposes the ItemSearchView, progress bar, RecyclerView and SwipeRefreshLayout of the
 * fragment_item_category layout as final fields. The static inflate overloads build the layout and
 * its binding in one step, and the bind overloads wrap a root that already exists; every path
 * passes R.layout.fragment_item_category to ViewDataBinding and casts the result. A concrete
 * subclass resolves the four views and hands them to the protected constructor. There is no
 * bindable variable.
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
import jp.tallevel.item.ui.category.ItemSearchView;

/**
 * Binding for the fragment_item_category layout.
 */
public abstract class FragmentItemCategoryBinding extends ViewDataBinding {
    @NonNull
    public final ItemSearchView itemSearchView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * itemSearchView has the type ItemSearchView, so the view with that id in the layout must be
     * that class for the caller's cast to hold.
     */
    protected FragmentItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ItemSearchView itemSearchView,
        ProgressBar progress,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemSearchView = itemSearchView;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies DataBindingUtil.getDefaultComponent(), as the overloads that take no component
        // always do.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root is used only to resolve layout parameters.
        return (FragmentItemCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_category, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is used, so the returned root is detached and its layout parameters stay
        // unresolved.
        return (FragmentItemCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_category, null, false, component);
    }

    public static FragmentItemCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root of a fragment_item_category tree, because the binding is looked up by
        // that layout id.
        return (FragmentItemCategoryBinding)bind(component, view, R.layout.fragment_item_category);
    }
}
