/*
 * Exposes banner_image_layout's BannerContainer and ImageView and carries one bindable Banner
 * value. The banner is stored in mBanner and read back by getBanner, while setBanner is left for a
 * subclass to implement. Static inflate and bind methods build or wrap the layout through
 * ViewDataBinding, supplying DataBindingUtil's default component when none is given, and cast the
 * result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.ui.banner.BannerContainer;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Banner;

/**
 * Binding for the banner_image_layout layout.
 */
public abstract class BannerImageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final BannerContainer container;

    @NonNull
    public final ImageView image;

    @Bindable
    protected Banner mBanner;

    protected BannerImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BannerContainer container,
        ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
    }

    /**
     * Subclasses decide how a new banner is stored and when the views are refreshed; null is
     * allowed.
     */
    public abstract void setBanner(@Nullable Banner banner);

    @Nullable
    public Banner getBanner() {
        // Returns the stored reference directly, without copying it; before any assignment the
        // result is null.
        return mBanner;
    }

    @NonNull
    public static BannerImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (BannerImageLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_image_layout, root, attachToRoot, component);
    }

    @NonNull
    public static BannerImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (BannerImageLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_image_layout, null, false, component);
    }

    public static BannerImageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BannerImageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (BannerImageLayoutBinding)bind(component, view, R.layout.banner_image_layout);
    }
}
