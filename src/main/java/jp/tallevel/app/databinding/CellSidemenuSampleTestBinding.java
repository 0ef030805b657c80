/*
 * Typed binding for the cell_sidemenu_sample_test layout that exposes one TextView as text. The
 * inflate overloads create the views and the binding together from
 * R.layout.cell_sidemenu_sample_test. The bind overloads wrap a view tree that already exists. Any
 * public entry without a component argument falls back to DataBindingUtil's default component.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for the cell_sidemenu_sample_test layout.
 */
public abstract class CellSidemenuSampleTestBinding extends ViewDataBinding {
    /**
     * Filled from slot 1 of the binding array, the child with id text, not the root.
     */
    @NonNull
    public final TextView text;

    protected CellSidemenuSampleTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    @NonNull
    public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // root only supplies layout parameters unless attachToRoot is true, in which case the
        // inflated cell is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (CellSidemenuSampleTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_sidemenu_sample_test, root, attachToRoot, component);
    }

    @NonNull
    public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the inflated cell takes no layout parameters from a container and
        // stays detached.
        return (CellSidemenuSampleTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_sidemenu_sample_test, null, false, component);
    }

    public static CellSidemenuSampleTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellSidemenuSampleTestBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view's root was inflated from this layout.
        return (CellSidemenuSampleTestBinding)bind(component, view, R.layout.cell_sidemenu_sample_test);
    }
}
