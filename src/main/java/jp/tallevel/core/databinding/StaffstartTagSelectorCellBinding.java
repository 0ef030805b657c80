/*
 * Abstract binding type for the staffstart_tag_selector_cell layout. It exposes a container, a
 * delete ImageView and a name TextView, and holds one bindable Tag variable. A subclass's setItem
 * stores the Tag and schedules a rebind that fills the name, and getItem returns what was stored.
 * The static inflate overloads route through ViewDataBinding.inflateInternal with this layout id,
 * using DataBindingUtil's default component when none is given. bind wraps an already inflated
 * view.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.staffstart.Tag;

/**
 * Binding for the staffstart_tag_selector_cell layout.
 */
public abstract class StaffstartTagSelectorCellBinding extends ViewDataBinding {
    /**
     * A view distinct from the root, so the layout nests it inside another element.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * Exposed so callers can attach their own handlers; nothing in this binding sets one.
     */
    @NonNull
    public final ImageView delete;

    @NonNull
    public final TextView name;

    /**
     * Written by the subclass's setItem. A null value blanks the name text.
     */
    @Bindable
    protected Tag mItem;

    protected StaffstartTagSelectorCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container,
        ImageView delete,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.delete = delete;
        this.name = name;
    }

    /**
     * Implementations must store item in mItem and request a rebind.
     */
    public abstract void setItem(@Nullable Tag item);

    @Nullable
    public Tag getItem() {
        // Returns the last Tag passed to setItem, or null before any call.
        return mItem;
    }

    @NonNull
    public static StaffstartTagSelectorCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies the default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartTagSelectorCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is false, root only provides layout parameters.
        return (StaffstartTagSelectorCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_tag_selector_cell, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartTagSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartTagSelectorCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root is returned detached.
        return (StaffstartTagSelectorCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_tag_selector_cell, null, false, component);
    }

    public static StaffstartTagSelectorCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartTagSelectorCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes a view inflated from staffstart_tag_selector_cell.
        return (StaffstartTagSelectorCellBinding)bind(component, view, R.layout.staffstart_tag_selector_cell);
    }
}
