/*
 * Declares the typed view handles of the item_search_view layout and the static entry points that
 * produce them. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.item_search_view and casts the result to this abstract type. The layout must
 * therefore map to a subclass, and that subclass fills the four view fields through the protected
 * constructor. Callers read the views as final fields that are set once, during construction.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the item_search_view layout.
 */
public abstract class ItemSearchViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView barcode;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final SearchView searchView;

    /**
     * Subclasses pass in the views they pulled from the inflated tree. _localFieldCount tells the
     * base class how many observable fields it must track.
     */
    protected ItemSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView barcode,
        LinearLayout container,
        View divider,
        SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcode = barcode;
        this.container = container;
        this.divider = divider;
        this.searchView = searchView;
    }

    /**
     * Inflates under an optional parent and uses whatever default DataBindingComponent
     * DataBindingUtil currently holds.
     */
    @NonNull
    public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent supplies layout parameters, and attachToRoot decides whether the new tree is
     * added to that parent.
     */
    @NonNull
    @Deprecated
    public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ItemSearchViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_view, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * parent itself.
     */
    @NonNull
    public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSearchViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_view, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_search_view instead of inflating a new tree.
     */
    public static ItemSearchViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base class resolve the binding for this layout; the cast assumes
        // the result is an ItemSearchViewBinding.
        return (ItemSearchViewBinding)bind(component, view, R.layout.item_search_view);
    }
}
