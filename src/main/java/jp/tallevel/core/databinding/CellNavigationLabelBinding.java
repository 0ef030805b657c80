/*
 * Binding base type for the cell_navigation_label layout, exposing a single TextView named label.
 * The subclass finds that view and hands it to the constructor, which stores it in a final field.
 * Callers read label after obtaining an instance from one of the static inflate or bind overloads.
 * Those overloads supply the default component when none is given and cast the result of
 * ViewDataBinding to this type.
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
 * Binding for the cell_navigation_label layout.
 */
public abstract class CellNavigationLabelBinding extends ViewDataBinding {
    /**
     * Set once at construction; this binding never writes its text, so callers assign it directly.
     */
    @NonNull
    public final TextView label;

    /**
     * The local field count is forwarded unchanged, and the subclass passes zero.
     */
    protected CellNavigationLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    /**
     * Inflates under root with the default component; attachToRoot decides whether the view is
     * added to root or root only supplies layout parameters.
     */
    @NonNull
    public static CellNavigationLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNavigationLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (CellNavigationLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_navigation_label, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and unattached; the caller must place the returned root itself.
     */
    @NonNull
    public static CellNavigationLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellNavigationLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CellNavigationLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_navigation_label, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from cell_navigation_label, using the default component.
     */
    public static CellNavigationLabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellNavigationLabelBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellNavigationLabelBinding)bind(component, view, R.layout.cell_navigation_label);
    }
}
