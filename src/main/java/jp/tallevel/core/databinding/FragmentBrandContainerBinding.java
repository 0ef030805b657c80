/*
 * Gives typed access to the views of the fragment_brand_container layout and holds one data input,
 * a BrandSetting. Callers get an instance from the static inflate or bind methods and pass data
 * through setBrandSetting. That setter is implemented by a subclass, which stores the value and
 * refreshes the views, and getBrandSetting returns the last stored value.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.MGReTabLayout;
import jp.tallevel.datamodel.BrandSetting;

/**
 * The view fields are final and set once in the constructor; the concrete subclass supplies them
 * and implements setBrandSetting.
 */
public abstract class FragmentBrandContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button settingsBtn;

  @NonNull
  public final MGReTabLayout tabs;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Last value given to setBrandSetting; it stays null until set, and null is accepted.
   */
  @Bindable
  protected BrandSetting mBrandSetting;

  /**
   * Each view argument goes to the field of the same name; _localFieldCount is forwarded unchanged
   * to ViewDataBinding.
   */
  protected FragmentBrandContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, FrameLayout loadingView, ProgressBar progress, Button settingsBtn,
      MGReTabLayout tabs, TextView textViewMessage, TextView textViewTitle, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loadingView = loadingView;
    this.progress = progress;
    this.settingsBtn = settingsBtn;
    this.tabs = tabs;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so the subclass can store the value and schedule the view update in one call.
   */
  public abstract void setBrandSetting(@Nullable BrandSetting brandSetting);

  @Nullable
  public BrandSetting getBrandSetting() {
    return mBrandSetting;
  }

  @NonNull
  public static FragmentBrandContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBrandContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root only lends layout
    // parameters.
    return ViewDataBinding.<FragmentBrandContainerBinding>inflateInternal(inflater, R.layout.fragment_brand_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrandContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root view detached for the caller to attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBrandContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBrandContainerBinding>inflateInternal(inflater, R.layout.fragment_brand_container, null, false, component);
  }

  @NonNull
  public static FragmentBrandContainerBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBrandContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_brand_container, since the layout
    // id picks the binding class.
    return (FragmentBrandContainerBinding)bind(component, view, R.layout.fragment_brand_container);
  }
}
