/*
 * Declares the binding for membership_custom_layout. The layout exposes no view fields, only a
 * handler variable of type MembershipCustomLayout. A subclass stores the handler through the
 * abstract setHandler and applies it when it rebinds. The inflate overloads create the layout
 * through ViewDataBinding.inflateInternal with this layout id, and the bind overloads wrap a view
 * already inflated from it. Both fall back to DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.app.ui.membership.MembershipCustomLayout;

/**
 * Binding for the membership_custom_layout layout.
 */
public abstract class MembershipCustomLayoutBinding extends ViewDataBinding {
    /**
     * Holds the last handler passed to setHandler and returned by getHandler. It stays null until
     * one is set.
     */
    @Bindable
    protected MembershipCustomLayout mHandler;

    /**
     * No view fields are taken, because the layout has no views with ids to expose; only the base
     * state is set up.
     */
    protected MembershipCustomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The implementing subclass must store the handler in mHandler, or getHandler keeps returning
     * the old value.
     */
    public abstract void setHandler(@Nullable MembershipCustomLayout handler);

    @Nullable
    public MembershipCustomLayout getHandler() {
        return mHandler;
    }

    @NonNull
    public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // attachToRoot true adds the view to root. False uses root only for layout parameters, and
        // a null root gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (MembershipCustomLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_custom_layout, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return (MembershipCustomLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_custom_layout, null, false, component);
    }

    public static MembershipCustomLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipCustomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The three-argument call is ViewDataBinding's static bind, not the two-argument overload
        // here, so it does not call itself.
        return (MembershipCustomLayoutBinding)bind(component, view, R.layout.membership_custom_layout);
    }
}
