/*
 * Offers static ways to obtain a binding for the view_app_image layout, which exposes no views or
 * variables of its own. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.view_app_image, and the bind overloads end in bind with the same id. The forms without
 * a component fall back to DataBindingUtil's default component.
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
 * Binding for the view_app_image layout.
 */
public abstract class ViewAppImageBinding extends ViewDataBinding {
    protected ViewAppImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ViewAppImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewAppImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ViewAppImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_app_image, root, attachToRoot, component);
    }

    @NonNull
    public static ViewAppImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewAppImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the caller must attach the returned root itself.
        return (ViewAppImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_app_image, null, false, component);
    }

    public static ViewAppImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewAppImageBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewAppImageBinding)bind(component, view, R.layout.view_app_image);
    }
}
