/*
 * Holds typed references to the three id'd views of the membership_coupon_notification layout: the
 * container, its background view and the message text. It also provides static inflate and bind
 * entry points that end in ViewDataBinding.inflateInternal or bind with this layout's id.
 * Overloads without a component fill in DataBindingUtil's default component. No variables are
 * declared, so callers set content directly on these views.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the membership_coupon_notification layout.
 */
public abstract class MembershipCouponNotificationBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout availableCouponNotification;

    @NonNull
    public final View availableCouponNotificationBackground;

    @NonNull
    public final TextView message;

    /**
     * The three views must be passed in this order to match the fields; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected MembershipCouponNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout availableCouponNotification,
        View availableCouponNotificationBackground,
        TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availableCouponNotification = availableCouponNotification;
        this.availableCouponNotificationBackground = availableCouponNotificationBackground;
        this.message = message;
    }

    @NonNull
    public static MembershipCouponNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipCouponNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot adds the inflated root to root only when true, as with LayoutInflater.
        return (MembershipCouponNotificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_coupon_notification, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipCouponNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipCouponNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, leaving placement of getRoot() to the caller.
        return (MembershipCouponNotificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.membership_coupon_notification, null, false, component);
    }

    public static MembershipCouponNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipCouponNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from membership_coupon_notification, cast to
        // this type.
        return (MembershipCouponNotificationBinding)bind(component, view, R.layout.membership_coupon_notification);
    }
}
