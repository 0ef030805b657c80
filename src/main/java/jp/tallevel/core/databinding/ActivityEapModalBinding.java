/*
 * Holds the app bar layout, content frame and toolbar of the activity_eap_modal layout as final
 * typed fields. A caller gets one by inflating the layout or by binding a view already inflated
 * from it. Each overload ends in ViewDataBinding with R.layout.activity_eap_modal, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The subclass locates
 * the three views and supplies them through the protected constructor.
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
import com.google.android.material.appbar.AppBarLayout;
import jp.tallevel.core.R;

/**
 * Binding for the activity_eap_modal layout.
 */
public abstract class ActivityEapModalBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Expects appBarLayout, content, toolbar in that order, which differs from the slot order the
     * subclass uses.
     */
    protected ActivityEapModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout,
        FrameLayout content,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.content = content;
        this.toolbar = toolbar;
    }

    /**
     * root may be null. When attachToRoot is false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityEapModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEapModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityEapModalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_eap_modal, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching the result anywhere.
     */
    @NonNull
    public static ActivityEapModalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEapModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityEapModalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_eap_modal, null, false, component);
    }

    /**
     * Requires a view inflated from activity_eap_modal, because the layout ID below, not the view,
     * picks the binding that is built.
     */
    public static ActivityEapModalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEapModalBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityEapModalBinding)bind(component, view, R.layout.activity_eap_modal);
    }
}
