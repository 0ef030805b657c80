/*
 * Typed handle for the cell_navigation_account_connection layout. It exposes two TextViews and no
 * bindable variables, so callers set any text on the views directly. The static inflate overloads
 * build the layout, while bind wraps a view that is already inflated. Overloads without a
 * component pass DataBindingUtil's default component to the versions that take one.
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
 * Binding for the cell_navigation_account_connection layout.
 */
public abstract class CellNavigationAccountConnectionBinding extends ViewDataBinding {
    /**
     * Found by its layout id and exposed under that id's name; nothing in the binding writes its
     * text.
     */
    @NonNull
    public final TextView customFontTextView4;

    /**
     * Also left for the caller to fill.
     */
    @NonNull
    public final TextView label;

    /**
     * The views come in the order in which the subclass casts slots 1 and 2.
     */
    protected CellNavigationAccountConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView customFontTextView4,
        TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customFontTextView4 = customFontTextView4;
        this.label = label;
    }

    @NonNull
    public static CellNavigationAccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNavigationAccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast assumes inflateInternal returns this type for this layout id.
        return (CellNavigationAccountConnectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_navigation_account_connection, root, attachToRoot, component);
    }

    @NonNull
    public static CellNavigationAccountConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNavigationAccountConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and not attached; the caller places the root.
        return (CellNavigationAccountConnectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_navigation_account_connection, null, false, component);
    }

    public static CellNavigationAccountConnectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellNavigationAccountConnectionBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses an existing inflated view of this layout.
        return (CellNavigationAccountConnectionBinding)bind(component, view, R.layout.cell_navigation_account_connection);
    }
}
