/*
 * Binding base type for the cell_navigation_item layout. It exposes five child views as public
 * final fields: two plain View borders, an icon, a label and a navigation count text. The fields
 * are assigned once in the constructor from views the subclass has already located, so callers
 * read them directly after inflate or bind. The static inflate and bind overloads supply the
 * default component when none is given and forward to ViewDataBinding with this layout's id,
 * casting the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the cell_navigation_item layout.
 */
public abstract class CellNavigationItemBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only generic View methods such as visibility are available without a
     * cast.
     */
    @NonNull
    public final View border;

    @NonNull
    public final View headerBorder;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    /**
     * Nothing in this binding sets this text; callers write the count to it directly.
     */
    @NonNull
    public final TextView navigationCount;

    /**
     * The view parameters arrive in alphabetical order, not in mapping order; the subclass
     * reorders them from its bindings array.
     */
    protected CellNavigationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View border,
        View headerBorder,
        ImageView icon,
        TextView label,
        TextView navigationCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.border = border;
        this.headerBorder = headerBorder;
        this.icon = icon;
        this.label = label;
        this.navigationCount = navigationCount;
    }

    /**
     * Inflates under root using the default component; with attachToRoot false, root only
     * contributes layout parameters.
     */
    @NonNull
    public static CellNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (CellNavigationItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_navigation_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, so the caller must add the root view to a hierarchy.
     */
    @NonNull
    public static CellNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CellNavigationItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_navigation_item, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from cell_navigation_item, using the default component.
     */
    public static CellNavigationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellNavigationItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellNavigationItemBinding)bind(component, view, R.layout.cell_navigation_item);
    }
}
