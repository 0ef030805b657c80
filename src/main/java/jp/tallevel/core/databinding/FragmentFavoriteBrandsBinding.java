/*
 * Wraps the fragment_favorite_brands layout: a complete button, a progress bar, a RecyclerView and
 * a SwipeRefreshLayout, each held in a final field. The static inflate overloads create the tree
 * and its binding together, and the bind overloads attach to an existing root; all of them pass
 * the same layout id to ViewDataBinding. The subclass supplies the views through the protected
 * constructor, and there is no data variable to set afterwards.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_favorite_brands layout.
 */
public abstract class FragmentFavoriteBrandsBinding extends ViewDataBinding {
    @NonNull
    public final Button completeButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The views must already come from the inflated tree. _localFieldCount goes to ViewDataBinding
     * without change.
     */
    protected FragmentFavoriteBrandsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button completeButton,
        ProgressBar progress,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeButton = completeButton;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentFavoriteBrandsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, so most callers use this overload or
        // the one-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFavoriteBrandsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast is valid because inflateInternal returns the binding type tied to
        // R.layout.fragment_favorite_brands.
        return (FragmentFavoriteBrandsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_favorite_brands, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFavoriteBrandsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFavoriteBrandsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null as parent and false for attaching, so the caller adds the returned root
        // wherever it is needed.
        return (FragmentFavoriteBrandsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_favorite_brands, null, false, component);
    }

    public static FragmentFavoriteBrandsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFavoriteBrandsBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the binding for a root that was inflated from the favourite-brands layout, matched
        // by its layout id.
        return (FragmentFavoriteBrandsBinding)bind(component, view, R.layout.fragment_favorite_brands);
    }
}
