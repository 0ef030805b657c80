/*
 * Offers static ways to obtain a binding for the walkthrough_blank_view layout, which holds no
 * views or variables beyond its root. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload in bind, always with
 * R.layout.walkthrough_blank_view. The forms without a component use DataBindingUtil's default
 * component.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for the walkthrough_blank_view layout.
 */
public abstract class WalkthroughBlankViewBinding extends ViewDataBinding {
    protected WalkthroughBlankViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static WalkthroughBlankViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalkthroughBlankViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to root; false only borrows root's layout parameters.
        return (WalkthroughBlankViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.walkthrough_blank_view, root, attachToRoot, component);
    }

    @NonNull
    public static WalkthroughBlankViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalkthroughBlankViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must add the returned root to a container.
        return (WalkthroughBlankViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.walkthrough_blank_view, null, false, component);
    }

    public static WalkthroughBlankViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalkthroughBlankViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated instead of creating a new tree; the result is cast
        // to this type.
        return (WalkthroughBlankViewBinding)bind(component, view, R.layout.walkthrough_blank_view);
    }
}
