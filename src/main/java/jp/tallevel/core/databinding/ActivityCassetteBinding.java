/*
 * Binding for the activity_cassette layout: it holds final references to six of its views and
 * provides static inflate and bind factories. Each factory ends in inflateInternal or bind with
 * R.layout.activity_cassette; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.tallevel.core.R;

/**
 * Abstract; an instance is created through the protected constructor by a concrete subclass.
 */
public abstract class ActivityCassetteBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Passes the root view and local field count to ViewDataBinding, then stores each view reference
   * once.
   */
  protected ActivityCassetteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout content, CoordinatorLayout coordinatorLayout,
      ImageView iconImage, LinearLayout main, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.iconImage = iconImage;
    this.main = main;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot true the inflated layout is added to root, as with LayoutInflater.
   */
  @NonNull
  public static ActivityCassetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCassetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCassetteBinding>inflateInternal(inflater, R.layout.activity_cassette, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the result is not added to any view.
   */
  @NonNull
  public static ActivityCassetteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCassetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCassetteBinding>inflateInternal(inflater, R.layout.activity_cassette, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_cassette instead of inflating a new one.
   */
  public static ActivityCassetteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCassetteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCassetteBinding)bind(component, view, R.layout.activity_cassette);
  }
}
