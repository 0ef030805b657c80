/*
 * Gives typed access to the toolbar and the scanContainer frame of the activity_scan layout. The
 * binding is created either by inflating that layout or by wrapping an existing view from it.
 * Overloads without a component add DataBindingUtil's default component and forward to the
 * deprecated ones. Those call ViewDataBinding with R.layout.activity_scan and cast the result.
 * Both view fields are final and assigned in the constructor only.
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
 * Binding for the activity_scan layout.
 */
public abstract class ActivityScanBinding extends ViewDataBinding {
    /**
     * Frame carrying the view id scan_container, typed as FrameLayout and marked never null.
     */
    @NonNull
    public final FrameLayout scanContainer;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass must pass scanContainer first and then the toolbar.
     */
    protected ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout scanContainer,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scanContainer = scanContainer;
        this.toolbar = toolbar;
    }

    /**
     * attachToRoot decides whether the hierarchy is added to root or root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityScanBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_scan, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null parent and false leave the returned root detached, with its XML layout parameters
     * dropped.
     */
    @NonNull
    @Deprecated
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityScanBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_scan, null, false, component);
    }

    public static ActivityScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the base-class binding for R.layout.activity_scan to this type.
     */
    @Deprecated
    public static ActivityScanBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityScanBinding)bind(component, view, R.layout.activity_scan);
    }
}
