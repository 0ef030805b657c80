/*
 * Binding base type for the code_pin_activity layout, exposing a FrameLayout container and an
 * appcompat Toolbar as final fields. The subclass locates both views and passes them to the
 * constructor. Callers reach them after one of the static inflate or bind overloads. Those
 * overloads supply the default component when none is given and cast the ViewDataBinding result to
 * this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the code_pin_activity layout.
 */
public abstract class CodePinActivityBinding extends ViewDataBinding {
    /**
     * Holds whatever content the caller places in it; this binding adds no children.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * An androidx.appcompat Toolbar; this binding does not configure it, so any setup is the
     * caller's job.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Views arrive as container then toolbar, and the subclass pulls them from non-sequential
     * slots to fit this order.
     */
    protected CodePinActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Inflates under root with the default component; attachToRoot decides whether the view is
     * added or root only supplies layout parameters.
     */
    @NonNull
    public static CodePinActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CodePinActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (CodePinActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.code_pin_activity, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, leaving the caller to place the returned root.
     */
    @NonNull
    public static CodePinActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CodePinActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CodePinActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.code_pin_activity, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from code_pin_activity, using the default component.
     */
    public static CodePinActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CodePinActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (CodePinActivityBinding)bind(component, view, R.layout.code_pin_activity);
    }
}
