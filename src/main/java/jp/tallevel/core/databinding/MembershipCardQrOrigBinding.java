/*
 * Entry points for the membership_card_qr_orig layout, which this binding exposes with no view
 * fields and no variables. Overloads without a component fill in DataBindingUtil's default
 * component and delegate to those that take one. Every path reaches
 * ViewDataBinding.inflateInternal or bind with this layout's id, and the result is cast to this
 * type.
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
 * Binding for the membership_card_qr_orig layout.
 */
public abstract class MembershipCardQrOrigBinding extends ViewDataBinding {
    /**
     * Only the root is known here, so no fields beyond the base state exist.
     */
    protected MembershipCardQrOrigBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MembershipCardQrOrigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipCardQrOrigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot keeps LayoutInflater's meaning; the inflated root joins root only when
        // true.
        return (MembershipCardQrOrigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_card_qr_orig, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipCardQrOrigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipCardQrOrigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach; the caller must add getRoot() to a container.
        return (MembershipCardQrOrigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_card_qr_orig, null, false, component);
    }

    public static MembershipCardQrOrigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipCardQrOrigBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from membership_card_qr_orig, cast to this type.
        return (MembershipCardQrOrigBinding)bind(component, view, R.layout.membership_card_qr_orig);
    }
}
