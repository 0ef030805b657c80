/*
 * Abstract base for the banner_layout layout. It holds that layout's ImageView and the current
 * Banner, and offers static inflate and bind factories that all resolve through ViewDataBinding
 * with the banner_layout id. Overloads without a component pass DataBindingUtil's default
 * component. Subclasses decide how setBanner turns the stored banner into view updates.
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
import jp.tallevel.core.R;
import jp.tallevel.datamodel.Banner;

/**
 * Binding for the banner_layout layout.
 */
public abstract class BannerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    /**
     * Written by subclasses in setBanner; getBanner returns it as last set, which may be null.
     */
    @Bindable
    protected Banner mBanner;

    protected BannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    /**
     * Implementations store the banner and schedule a rebind rather than touching the view at
     * once.
     */
    public abstract void setBanner(@Nullable Banner banner);

    @Nullable
    public Banner getBanner() {
        return mBanner;
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root; either way root supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (BannerLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_layout, root, attachToRoot, component);
    }

    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the view is inflated detached and without parent layout parameters.
        return (BannerLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_layout, null, false, component);
    }

    public static BannerLayoutBinding bind(@NonNull View view) {
        // The view is expected to be the root of a banner_layout inflation; the layout id chooses
        // which binding is produced.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BannerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (BannerLayoutBinding)bind(component, view, R.layout.banner_layout);
    }
}
