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
 * Binding for the fragment_coupon_detail layout.
 */
public abstract class FragmentCouponDetailBinding extends ViewDataBinding {
    protected FragmentCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentCouponDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentCouponDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_detail, null, false, component);
    }

    public static FragmentCouponDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCouponDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCouponDetailBinding)bind(component, view, R.layout.fragment_coupon_detail);
    }
}
