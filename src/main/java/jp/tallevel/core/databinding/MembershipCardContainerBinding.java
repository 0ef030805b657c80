/*
 * Exposes three views of the membership_card_container layout as final fields: a FrameLayout, a
 * MembershipCardEan13View and a MembershipCardQrView. It also provides static inflate and bind
 * entry points. Every path resolves R.layout.membership_card_container through ViewDataBinding and
 * casts the result to this type. The layout must therefore map to a subclass that passes the three
 * views to the protected constructor. No variables are declared.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCardEan13View;
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCardQrView;

/**
 * Binding for the membership_card_container layout.
 */
public abstract class MembershipCardContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout membershipCard;

    @NonNull
    public final MembershipCardEan13View membershipCardEan13;

    @NonNull
    public final MembershipCardQrView membershipCardQr;

    /**
     * The views are stored as given. MembershipCardContainerBindingImpl passes them from slots 1,
     * 2 and 3, in parameter order.
     */
    protected MembershipCardContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout membershipCard,
        MembershipCardEan13View membershipCardEan13,
        MembershipCardQrView membershipCardQr) {
        super(_bindingComponent, _root, _localFieldCount);
        this.membershipCard = membershipCard;
        this.membershipCardEan13 = membershipCardEan13;
        this.membershipCardQr = membershipCardQr;
    }

    /**
     * Uses the default component. The parent gives layout parameters, and attachToRoot decides
     * whether the new tree is added to it.
     */
    @NonNull
    public static MembershipCardContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the caller's component straight to inflateInternal instead of the default one.
     */
    @NonNull
    @Deprecated
    public static MembershipCardContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (MembershipCardContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_card_container, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * parent.
     */
    @NonNull
    public static MembershipCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The same detached inflation, but with an explicit component.
     */
    @NonNull
    @Deprecated
    public static MembershipCardContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MembershipCardContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_card_container, null, false, component);
    }

    /**
     * Wraps a view already inflated from membership_card_container, using the default component.
     */
    public static MembershipCardContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipCardContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding resolved for this layout id is a
        // MembershipCardContainerBinding.
        return (MembershipCardContainerBinding)bind(component, view, R.layout.membership_card_container);
    }
}
