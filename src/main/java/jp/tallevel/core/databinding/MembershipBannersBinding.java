/*
 * Exposes the membership_banners layout's BannersView and a bindable bottomPadding flag, along
 * with static inflate and bind entry points. Each entry point resolves R.layout.membership_banners
 * through ViewDataBinding and casts the result to this type. A subclass stores the BannersView
 * through the constructor and implements setBottomPadding, which writes the field that
 * getBottomPadding reads.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.ui.banner.BannersView;
import jp.tallevel.core.R;

/**
 * Binding for the membership_banners layout.
 */
public abstract class MembershipBannersBinding extends ViewDataBinding {
    @NonNull
    public final BannersView membershipBanner;

    @Bindable
    protected boolean mBottomPadding;

    /**
     * The BannersView is kept in a final field; MembershipBannersBindingImpl passes it from mapped
     * slot 1.
     */
    protected MembershipBannersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BannersView membershipBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.membershipBanner = membershipBanner;
    }

    /**
     * MembershipBannersBindingImpl stores the value, sets its dirty bit, notifies listeners and
     * requests a rebind.
     */
    public abstract void setBottomPadding(boolean bottomPadding);

    public boolean getBottomPadding() {
        return mBottomPadding;
    }

    /**
     * Uses the default component. The parent gives layout parameters, and attachToRoot decides
     * whether the root is added to it.
     */
    @NonNull
    public static MembershipBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (MembershipBannersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_banners, root, attachToRoot, component);
    }

    /**
     * Inflates detached, so the caller must add the root view to a parent.
     */
    @NonNull
    public static MembershipBannersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MembershipBannersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_banners, null, false, component);
    }

    /**
     * Wraps a view already inflated from membership_banners, using the default component.
     */
    public static MembershipBannersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipBannersBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding resolved for this layout id is a
        // MembershipBannersBinding.
        return (MembershipBannersBinding)bind(component, view, R.layout.membership_banners);
    }
}
