/*
 * Wraps the content_banner_cell layout in a typed object that exposes its BannersView as a field.
 * The inflate methods build a new view tree from the layout, and bind wraps a tree that already
 * exists. The overloads that take no component pass DataBindingUtil's default component and
 * delegate to the overloads that take one.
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
 * Abstract, so callers get an instance only through inflate or bind, which return the concrete
 * binding registered for this layout.
 */
public abstract class ContentBannerCellBinding extends ViewDataBinding {
  @NonNull
  public final BannersView bannerView;

  protected ContentBannerCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannersView bannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once during construction, so bannerView can be read as soon as inflate or bind
    // returns.
    this.bannerView = bannerView;
  }

  @NonNull
  public static ContentBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent; with false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<ContentBannerCellBinding>inflateInternal(inflater, R.layout.content_banner_cell, parent, attachToParent, component);
  }

  @NonNull
  public static ContentBannerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ContentBannerCellBinding>inflateInternal(inflater, R.layout.content_banner_cell, null, false, component);
  }

  public static ContentBannerCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBannerCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's layout id maps to this binding type.
    return (ContentBannerCellBinding)bind(component, view, R.layout.content_banner_cell);
  }
}
