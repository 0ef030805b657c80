/*
 * Exposes the login and register buttons of the membership_login_panel layout and offers static
 * ways to obtain a binding for it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.membership_login_panel. The overloads
 * without a component argument pass DataBindingUtil's default component, and each result is cast
 * to this type.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for the membership_login_panel layout.
 */
public abstract class MembershipLoginPanelBinding extends ViewDataBinding {
    @NonNull
    public final Button loginButton;

    @NonNull
    public final Button registerButton;

    /**
     * The subclass supplies both buttons already found in the inflated tree, so the public fields
     * are fixed once here and never reassigned.
     */
    protected MembershipLoginPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button loginButton,
        Button registerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.registerButton = registerButton;
    }

    @NonNull
    public static MembershipLoginPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipLoginPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (MembershipLoginPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_login_panel, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipLoginPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipLoginPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root is not attached to any container.
        return (MembershipLoginPanelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_login_panel, null, false, component);
    }

    public static MembershipLoginPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipLoginPanelBinding bind(@NonNull View view, @Nullable Object component) {
        // Works on an already inflated root instead of inflating a new tree.
        return (MembershipLoginPanelBinding)bind(component, view, R.layout.membership_login_panel);
    }
}
