/*
 * Provides typed inflate and bind entry points for the membership_banner layout, which exposes no
 * views and no variables through this class. Every overload passes R.layout.membership_banner to
 * ViewDataBinding and casts the result to this type. The layout must therefore map to a subclass,
 * such as MembershipBannerBindingImpl.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the membership_banner layout.
 */
public abstract class MembershipBannerBinding extends ViewDataBinding {
    /**
     * Only the base state is set up here. MembershipBannerBindingImpl passes 0 as the field count
     * because nothing is observed.
     */
    protected MembershipBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Uses the default component, and attachToRoot decides whether the inflated root is added to
     * the parent.
     */
    @NonNull
    public static MembershipBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the caller's component straight to inflateInternal instead of the default one.
     */
    @NonNull
    @Deprecated
    public static MembershipBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (MembershipBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_banner, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must attach the root view itself.
     */
    @NonNull
    public static MembershipBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MembershipBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_banner, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from membership_banner.
     */
    public static MembershipBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding resolved for this layout id is a
        // MembershipBannerBinding.
        return (MembershipBannerBinding)bind(component, view, R.layout.membership_banner);
    }
}
