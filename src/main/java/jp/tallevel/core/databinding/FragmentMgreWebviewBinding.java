/*
 * Abstract binding for the fragment_mgre_webview layout, exposing a FrameLayout named
 * progressLayout and an MGReWebView. The static inflate overloads inflate that layout and return
 * its concrete binding, and bind wraps a view inflated earlier. Overloads without a component
 * argument forward DataBindingUtil's default component. The concrete subclass supplies both views
 * through the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.webview.ui.MGReWebView;

/**
 * Binding for the fragment_mgre_webview layout.
 */
public abstract class FragmentMgreWebviewBinding extends ViewDataBinding {
    /**
     * Both view fields are final and set once in the constructor.
     */
    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final MGReWebView webView;

    /**
     * Parameter order is alphabetical by field name, so progressLayout comes first even though it
     * is the second mapped view.
     */
    protected FragmentMgreWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout progressLayout,
        MGReWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressLayout = progressLayout;
        this.webView = webView;
    }

    @NonNull
    public static FragmentMgreWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMgreWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is also added to root; the cast relies on this layout
        // resource producing a subclass of this type.
        return (FragmentMgreWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mgre_webview, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMgreWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMgreWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, leaving the view detached for the caller to place.
        return (FragmentMgreWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mgre_webview, null, false, component);
    }

    public static FragmentMgreWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMgreWebviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_mgre_webview.
        return (FragmentMgreWebviewBinding)bind(component, view, R.layout.fragment_mgre_webview);
    }
}
