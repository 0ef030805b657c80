/*
 * Declares the view holder for webview_progress_dialog_layout and gives typed access to its
 * progress bar. The layout binds no variables. The inflate overloads without a component supply
 * DataBindingUtil's default and forward to the deprecated overloads, which call inflateInternal
 * with R.layout.webview_progress_dialog_layout. bind wraps a view of that layout that was already
 * inflated.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the webview_progress_dialog_layout layout.
 */
public abstract class WebviewProgressDialogLayoutBinding extends ViewDataBinding {
    /**
     * Final and non-null; it holds the ProgressBar found under R.id.progress when the binding was
     * built.
     */
    @NonNull
    public final ProgressBar progress;

    protected WebviewProgressDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
    }

    @NonNull
    public static WebviewProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebviewProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters, and the caller must add the
        // view itself.
        return (WebviewProgressDialogLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.webview_progress_dialog_layout, root, attachToRoot, component);
    }

    @NonNull
    public static WebviewProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebviewProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the view is returned detached and without parent layout
        // parameters.
        return (WebviewProgressDialogLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.webview_progress_dialog_layout, null, false, component);
    }

    public static WebviewProgressDialogLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebviewProgressDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (WebviewProgressDialogLayoutBinding)bind(component, view, R.layout.webview_progress_dialog_layout);
    }
}
