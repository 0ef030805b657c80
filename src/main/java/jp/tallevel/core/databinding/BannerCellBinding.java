/*
 * Holds the single BannersView of the banner_cell layout, taken from the app's banner package.
 * Static inflate methods build the layout through ViewDataBinding.inflateInternal, and bind
 * methods wrap an existing view. The overloads without a component supply DataBindingUtil's
 * default one and forward to the deprecated overloads, whose result is cast to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.ui.banner.BannersView;
import jp.tallevel.core.R;

/**
 * Binding for the banner_cell layout.
 */
public abstract class BannerCellBinding extends ViewDataBinding {
    /**
     * The only view this binding exposes; the constructor sets it once and it is never null.
     */
    @NonNull
    public final BannersView bannerView;

    protected BannerCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BannersView bannerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerView;
    }

    @NonNull
    public static BannerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (BannerCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_cell, root, attachToRoot, component);
    }

    @NonNull
    public static BannerCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, which suits callers that add the view themselves.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BannerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (BannerCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_cell, null, false, component);
    }

    public static BannerCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BannerCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires that the view was inflated from banner_cell.
        return (BannerCellBinding)bind(component, view, R.layout.banner_cell);
    }
}
