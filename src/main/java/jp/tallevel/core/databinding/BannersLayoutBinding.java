/*
 * Abstract base for the banners_layout layout, exposing only its BannerViewPager and no bindable
 * data. Every static inflate or bind overload resolves through ViewDataBinding with the
 * banners_layout id. The overloads without a component pass DataBindingUtil's default component.
 * Paging content is supplied by callers through viewPager.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.ui.banner.BannerViewPager;
import jp.tallevel.core.R;

/**
 * Binding for the banners_layout layout.
 */
public abstract class BannersLayoutBinding extends ViewDataBinding {
    @NonNull
    public final BannerViewPager viewPager;

    protected BannersLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BannerViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }

    @NonNull
    public static BannersLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // A convenience overload that fills in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannersLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast depends on banners_layout resolving to this binding class.
        return (BannersLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banners_layout, root, attachToRoot, component);
    }

    @NonNull
    public static BannersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannersLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, leaving attachment to the caller.
        return (BannersLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banners_layout, null, false, component);
    }

    public static BannersLayoutBinding bind(@NonNull View view) {
        // view must be the root of a banners_layout inflation.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BannersLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (BannersLayoutBinding)bind(component, view, R.layout.banners_layout);
    }
}
