/*
 * Entry points for the membership_card_old layout, which this binding exposes with no view fields
 * and no variables. The overloads without a component fill in DataBindingUtil's default component
 * and delegate to the ones that take it. Every path reaches ViewDataBinding.inflateInternal or
 * bind with this layout's id and casts the result to this type.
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
 * Binding for the membership_card_old layout.
 */
public abstract class MembershipCardOldBinding extends ViewDataBinding {
    /**
     * Only the root belongs to this binding, so nothing beyond the base state is kept.
     */
    protected MembershipCardOldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MembershipCardOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipCardOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot keeps LayoutInflater's meaning: the inflated root joins root only when
        // true.
        return (MembershipCardOldBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_card_old, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipCardOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipCardOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must add getRoot() to a container.
        return (MembershipCardOldBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_card_old, null, false, component);
    }

    public static MembershipCardOldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipCardOldBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from membership_card_old, cast to this type.
        return (MembershipCardOldBinding)bind(component, view, R.layout.membership_card_old);
    }
}
