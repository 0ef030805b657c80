/*
 * Entry points for the information_empty layout, which holds two text views: a title and a
 * message. The inflate overloads build the tree and the binding, and the bind overloads wrap a
 * view that already exists. Both text views are exposed as final fields that the constructor fills
 * from the views found in the layout.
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
 * Binding for the information_empty layout.
 */
public abstract class InformationEmptyBinding extends ViewDataBinding {
    /**
     * Set once at construction and never reassigned, so a caller can keep this reference for the
     * life of the binding.
     */
    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    /**
     * Receives message before title; the subclass must pass them in this order.
     */
    protected InformationEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView message,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
        this.title = title;
    }

    @NonNull
    public static InformationEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast depends on information_empty mapping to this binding type.
        return (InformationEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_empty, root, attachToRoot, component);
    }

    @NonNull
    public static InformationEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InformationEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Creates the tree detached, with no parent, so layout parameters from a container are not
        // applied.
        return (InformationEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.information_empty, null, false, component);
    }

    public static InformationEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InformationEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Use this for a view that was inflated from information_empty.
        return (InformationEmptyBinding)bind(component, view, R.layout.information_empty);
    }
}
