/*
 * Exposes the content frame and toolbar of the activity_develop layout through final fields.
 * Instances come from inflating the layout or from binding an existing view inflated from it.
 * Every overload reaches ViewDataBinding with R.layout.activity_develop, and those lacking a
 * component argument pass DataBindingUtil.getDefaultComponent(). Subclasses find the two views and
 * supply them to the protected constructor in the order content, toolbar.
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
 * Binding for the activity_develop layout.
 */
public abstract class ActivityDevelopBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout content;

    @NonNull
    public final Toolbar toolbar;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The views are stored once and never
     * reassigned.
     */
    protected ActivityDevelopBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout content,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.toolbar = toolbar;
    }

    /**
     * attachToRoot decides whether the new view tree is added under root or only given layout
     * parameters from it.
     */
    @NonNull
    public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityDevelopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_develop, root, attachToRoot, component);
    }

    /**
     * Passes no parent, so the new root view is attached nowhere.
     */
    @NonNull
    public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDevelopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_develop, null, false, component);
    }

    /**
     * Only a view inflated from activity_develop fits, because the layout ID below selects the
     * binding.
     */
    public static ActivityDevelopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDevelopBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDevelopBinding)bind(component, view, R.layout.activity_develop);
    }
}
