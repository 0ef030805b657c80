/*
 * Entry points for the information_dialog layout: the inflate overloads create the view tree and
 * its binding, and the bind overloads attach a binding to an existing view. The layout exposes no
 * views or variables, so the binding carries nothing beyond what ViewDataBinding holds.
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
 * Binding for the information_dialog layout.
 */
public abstract class InformationDialogBinding extends ViewDataBinding {
    /**
     * Zero local fields, so no observables are tracked.
     */
    protected InformationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the process-wide default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates by layout id and returns the binding built for it; the cast
        // relies on that id mapping to this type.
        return (InformationDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add the root view to a
        // container.
        return (InformationDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_dialog, null, false, component);
    }

    public static InformationDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InformationDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Works on a view that was already inflated from information_dialog.
        return (InformationDialogBinding)bind(component, view, R.layout.information_dialog);
    }
}
