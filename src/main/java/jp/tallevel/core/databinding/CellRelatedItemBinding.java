/*
 * Binding base type for the cell_related_item layout, exposing a name TextView and a thumbnail
 * ImageView plus one bindable ItemSummary variable. The subclass fills the view fields in the
 * constructor and implements setItem. setItem stores the value in mItem, where getItem reads it
 * back. Static inflate and bind overloads supply the default component when none is given and cast
 * the ViewDataBinding result to this type.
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
import jp.tallevel.datamodel.ItemSummary;

/**
 * Binding for the cell_related_item layout.
 */
public abstract class CellRelatedItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView name;

    /**
     * Filled from the item's thumbnail during a rebind, and only while the item is non-null.
     */
    @NonNull
    public final ImageView thumbnail;

    /**
     * Holds the last value passed to setItem, and stays null until the first call; getItem reads
     * it without locking.
     */
    @Bindable
    protected ItemSummary mItem;

    /**
     * The view parameters are in alphabetical order (name, then thumbnail); the subclass reorders
     * its bindings array to match.
     */
    protected CellRelatedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView name,
        ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.thumbnail = thumbnail;
    }

    /**
     * The subclass stores the item, marks it dirty and schedules a rebind. Passing null is allowed
     * and clears the name text on the next bind.
     */
    public abstract void setItem(@Nullable ItemSummary item);

    @Nullable
    public ItemSummary getItem() {
        return mItem;
    }

    /**
     * Inflates under root with the default component; with attachToRoot false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static CellRelatedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellRelatedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (CellRelatedItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_related_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, so the caller must add the root view to a hierarchy.
     */
    @NonNull
    public static CellRelatedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellRelatedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CellRelatedItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_related_item, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from cell_related_item, using the default component.
     */
    public static CellRelatedItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellRelatedItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellRelatedItemBinding)bind(component, view, R.layout.cell_related_item);
    }
}
