/*
 * Holds typed handles to the container, tab strip and pager of the content layout, and offers
 * inflate and bind factories for it. Every inflate path ends in inflateInternal with
 * R.layout.fragment_content, and every bind path ends in the library bind with that id. Overloads
 * without a component use the default one from DataBindingUtil. The fields are final and are
 * filled only by the constructor, which a subclass calls after locating the views.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.MGReTabLayout;

public abstract class FragmentContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MGReTabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The three views arrive already found in the layout. The field count goes to the base class
   * untouched.
   */
  protected FragmentContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, MGReTabLayout tabs, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Inflates against the given parent for layout parameters, and adds the root to that parent only
   * when attachToRoot is true.
   */
  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContentBinding>inflateInternal(inflater, R.layout.fragment_content, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the returned root is detached and the caller must place it in a
   * hierarchy.
   */
  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The single-argument overload reaches the same inflateInternal call with the
   * default component.
   */
  @Deprecated
  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContentBinding>inflateInternal(inflater, R.layout.fragment_content, null, false, component);
  }

  public static FragmentContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library result to this type. The layout id ties the view to this binding class.
   */
  @Deprecated
  public static FragmentContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContentBinding)bind(component, view, R.layout.fragment_content);
  }
}
