/*
 * Typed binding for the fragment_webview_base layout, which exposes no views and no variables. Its
 * static inflate and bind methods turn a layout inflation or an existing view into an instance.
 * The runtime chooses the concrete subclass by the layout id, and the overloads without a
 * component use DataBindingUtil's default one.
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
 * Binding for the fragment_webview_base layout.
 */
public abstract class FragmentWebviewBaseBinding extends ViewDataBinding {
    /**
     * Only the component, the root and the local field count are passed on, since the layout binds
     * nothing.
     */
    protected FragmentWebviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentWebviewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWebviewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which concrete binding the runtime returns.
        return (FragmentWebviewBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_webview_base, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWebviewBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWebviewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is inflated with no parent and is not attached.
        return (FragmentWebviewBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_webview_base, null, false, component);
    }

    public static FragmentWebviewBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWebviewBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_webview_base.
        return (FragmentWebviewBaseBinding)bind(component, view, R.layout.fragment_webview_base);
    }
}
