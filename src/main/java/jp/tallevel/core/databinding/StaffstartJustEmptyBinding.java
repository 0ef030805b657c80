/*
 * Declares the binding for a layout that exposes no views and no variables, so a caller gets only
 * the binding itself and its root view. The inflate overloads build a new hierarchy from
 * staffstart_just_empty, optionally attaching it to a parent. The bind overloads wrap an existing
 * view of that layout, and the forms without a component use the default one.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the staffstart_just_empty layout.
 */
public abstract class StaffstartJustEmptyBinding extends ViewDataBinding {
    /**
     * Takes no views, since the layout names none; _localFieldCount goes to the base class
     * unchanged.
     */
    protected StaffstartJustEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static StaffstartJustEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartJustEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The result is cast because inflateInternal returns the base binding type. With
        // attachToRoot false, root only supplies layout parameters.
        return (StaffstartJustEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_just_empty, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartJustEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartJustEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and returned unattached.
        return (StaffstartJustEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_just_empty, null, false, component);
    }

    public static StaffstartJustEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartJustEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects this binding class for the given view.
        return (StaffstartJustEmptyBinding)bind(component, view, R.layout.staffstart_just_empty);
    }
}
