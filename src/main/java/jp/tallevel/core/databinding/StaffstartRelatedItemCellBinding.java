/*
 * Abstract binding for the related item cell: it holds the imageView and regularPrice views and
 * the bindable Item, and offers static factories for R.layout.staffstart_related_item_cell. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which inflate through ViewDataBinding.inflateInternal or attach through bind and cast
 * the result to this type. A subclass supplies setItem, so storing a new item also schedules the
 * views to be refreshed.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.Item;

/**
 * Binding for the staffstart_related_item_cell layout.
 */
public abstract class StaffstartRelatedItemCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView regularPrice;

    /**
     * Assigned only through a subclass's setItem; getItem returns null until an item has been set,
     * or after null has been set.
     */
    @Bindable
    protected Item mItem;

    protected StaffstartRelatedItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView,
        TextView regularPrice) {
        // _localFieldCount is the number of observable fields the concrete binding watches for
        // changes; the implementation of this layout passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.regularPrice = regularPrice;
    }

    /**
     * Implementations must store the item in mItem and request a rebind, otherwise the cell keeps
     * showing the previous values.
     */
    public abstract void setItem(@Nullable Item item);

    @Nullable
    public Item getItem() {
        return mItem;
    }

    @NonNull
    public static StaffstartRelatedItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component, so callers need not pass one themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartRelatedItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false root only supplies
        // layout parameters and the caller adds the view later, as list adapters usually do.
        return (StaffstartRelatedItemCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_related_item_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartRelatedItemCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartRelatedItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is returned detached and without layout parameters taken
        // from a parent.
        return (StaffstartRelatedItemCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_related_item_cell, null, false, component);
    }

    public static StaffstartRelatedItemCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartRelatedItemCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from this layout; a view from a different layout
        // does not yield a binding of this type.
        return (StaffstartRelatedItemCellBinding)bind(component, view, R.layout.staffstart_related_item_cell);
    }
}
