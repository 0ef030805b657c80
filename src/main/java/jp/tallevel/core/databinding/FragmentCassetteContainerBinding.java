/*
 * Gives typed access to the views of the fragment_cassette_container layout, with static methods
 * that inflate the layout or bind an existing view. No bindable variables or setters are declared,
 * so the binding only exposes view references that the constructor fills once. Anything shown in
 * the tabs, pager, search view or loading views has to be set through those fields directly.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.tallevel.cassette.ui.CassetteSearchView;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.MGReTabLayout;

/**
 * The fields are final and non-null, set once by the subclass constructor.
 */
public abstract class FragmentCassetteContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CassetteSearchView itemSearchView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View tabBorder;

  @NonNull
  public final MGReTabLayout tabs;

  @NonNull
  public final View topBorder;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each view argument is assigned to the same-named field; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected FragmentCassetteContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, CassetteSearchView itemSearchView,
      FrameLayout loadingView, ProgressBar progress, View tabBorder, MGReTabLayout tabs,
      View topBorder, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.itemSearchView = itemSearchView;
    this.loadingView = loadingView;
    this.progress = progress;
    this.tabBorder = tabBorder;
    this.tabs = tabs;
    this.topBorder = topBorder;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentCassetteContainerBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentCassetteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root only lends layout
    // parameters.
    return ViewDataBinding.<FragmentCassetteContainerBinding>inflateInternal(inflater, R.layout.fragment_cassette_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCassetteContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCassetteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCassetteContainerBinding>inflateInternal(inflater, R.layout.fragment_cassette_container, null, false, component);
  }

  @NonNull
  public static FragmentCassetteContainerBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCassetteContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_cassette_container, since the
    // layout id picks the binding class.
    return (FragmentCassetteContainerBinding)bind(component, view, R.layout.fragment_cassette_container);
  }
}
