/*
 * Typed handle for the cell_item_child_category_empty layout that exposes its one TextView, so
 * callers need no lookup by id. Callers get an instance by inflating the layout through a static
 * inflate overload, or by wrapping an already inflated view with bind. Each overload without a
 * component passes DataBindingUtil's default component to its component-taking twin. The view
 * reference reaches this class only through the protected constructor, which a subclass calls.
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
import jp.tallevel.core.R;

/**
 * Binding for the cell_item_child_category_empty layout.
 */
public abstract class CellItemChildCategoryEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView message;

    /**
     * _localFieldCount tells the base class how many observable fields are tracked. The message
     * view arrives already located, because this class never searches the tree for it.
     */
    protected CellItemChildCategoryEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
    }

    @NonNull
    public static CellItemChildCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemChildCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates by layout id and returns the binding for that layout; the cast
        // assumes it is this type.
        return (CellItemChildCategoryEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_child_category_empty, root, attachToRoot, component);
    }

    @NonNull
    public static CellItemChildCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemChildCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root detached, and its XML layout
        // params unused, until the caller adds it to a container.
        return (CellItemChildCategoryEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_child_category_empty, null, false, component);
    }

    public static CellItemChildCategoryEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellItemChildCategoryEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (CellItemChildCategoryEmptyBinding)bind(component, view, R.layout.cell_item_child_category_empty);
    }
}
