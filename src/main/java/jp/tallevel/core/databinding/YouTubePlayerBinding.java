/*
 * Declares the view holder for the you_tube_player layout, whose single bound view is a WebView.
 * No variables are declared, so the class only offers typed access to webView plus static
 * creation. The default-component inflate and bind overloads forward to deprecated ones that
 * resolve R.layout.you_tube_player.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the you_tube_player layout.
 */
public abstract class YouTubePlayerBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view with id webView, so it always refers to the same
     * WebView instance.
     */
    @NonNull
    public final WebView webView;

    protected YouTubePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal building the binding registered for
        // R.layout.you_tube_player.
        return (YouTubePlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.you_tube_player, root, attachToRoot, component);
    }

    @NonNull
    public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (YouTubePlayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.you_tube_player, null, false, component);
    }

    /**
     * For a view already inflated from you_tube_player; this overload uses DataBindingUtil's
     * default component.
     */
    public static YouTubePlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static YouTubePlayerBinding bind(@NonNull View view, @Nullable Object component) {
        return (YouTubePlayerBinding)bind(component, view, R.layout.you_tube_player);
    }
}
