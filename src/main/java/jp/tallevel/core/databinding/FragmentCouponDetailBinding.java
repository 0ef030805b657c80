/*
 * Exposes the twelve views of the coupon detail screen (text views, an image, and copy, favourite,
 * multiple-use and use buttons) as final fields, plus one bindable Coupon variable. Callers get an
 * instance through the inflate or bind overloads, which all route to ViewDataBinding with
 * R.layout.fragment_coupon_detail, and then pass it a coupon through setCoupon. The subclass
 * decides how a coupon reaches the views. This class only keeps the last coupon for getCoupon to
 * return.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Coupon;

/**
 * Binding for the fragment_coupon_detail layout.
 */
public abstract class FragmentCouponDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView availableStores;

    @NonNull
    public final Button copyButton;

    @NonNull
    public final TextView couponCode;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageButton favButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Button multipleUseButton;

    @NonNull
    public final TextView notes;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView usableStatus;

    @NonNull
    public final TextView usageRule;

    @NonNull
    public final Button useButton;

    /**
     * Only the subclass's setCoupon writes this field. Null is accepted, and then the bound text
     * views are cleared.
     */
    @Bindable
    protected Coupon mCoupon;

    /**
     * Each argument must be the view from the inflated tree that carries the matching id. The
     * subclass picks them out of its slot array and passes them in this field order.
     */
    protected FragmentCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView availableStores,
        Button copyButton,
        TextView couponCode,
        TextView description,
        ImageButton favButton,
        ImageView image,
        Button multipleUseButton,
        TextView notes,
        TextView title,
        TextView usableStatus,
        TextView usageRule,
        Button useButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availableStores = availableStores;
        this.copyButton = copyButton;
        this.couponCode = couponCode;
        this.description = description;
        this.favButton = favButton;
        this.image = image;
        this.multipleUseButton = multipleUseButton;
        this.notes = notes;
        this.title = title;
        this.usableStatus = usableStatus;
        this.usageRule = usageRule;
        this.useButton = useButton;
    }

    /**
     * Implementations store the coupon, mark it dirty and schedule a rebind instead of updating
     * the views at once. The views therefore change only on the next binding pass.
     */
    public abstract void setCoupon(@Nullable Coupon coupon);

    @Nullable
    public Coupon getCoupon() {
        // Returns whatever setCoupon last stored, including null. Nothing here reads values back
        // from the views.
        return mCoupon;
    }

    @NonNull
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component, like the other overloads that are not deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters. The view is added to it only when attachToRoot is true.
        return (FragmentCouponDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root element's layout parameters are not resolved and the
        // view stays unattached until the caller adds it.
        return (FragmentCouponDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_detail, null, false, component);
    }

    public static FragmentCouponDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCouponDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root of a fragment_coupon_detail tree, since the lookup is done by that
        // layout id.
        return (FragmentCouponDetailBinding)bind(component, view, R.layout.fragment_coupon_detail);
    }
}
