/*
 * Declares typed handles for the staffstart container layout's tab strip and pager, plus static
 * inflate and bind factories. Inflate overloads end in inflateInternal with
 * R.layout.fragment_staffstart_container, and bind overloads end in the library bind with that id.
 * Overloads without a component use DataBindingUtil's default. The two fields are final and are
 * assigned only in the constructor, which a concrete subclass calls with the views it found.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.MGReTabLayout;

public abstract class FragmentStaffstartContainerBinding extends ViewDataBinding {
  @NonNull
  public final MGReTabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The tab strip and pager arrive already found in the layout. The field count is passed on to
   * the library base class unchanged.
   */
  protected FragmentStaffstartContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MGReTabLayout tabs, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Uses the given parent to build the root's layout parameters, and adds the root to it only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentStaffstartContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStaffstartContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartContainerBinding>inflateInternal(inflater, R.layout.fragment_staffstart_container, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root.
   */
  @NonNull
  public static FragmentStaffstartContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStaffstartContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStaffstartContainerBinding>inflateInternal(inflater, R.layout.fragment_staffstart_container, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static FragmentStaffstartContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The single-argument bind gives the same cast result with the default
   * component.
   */
  @Deprecated
  public static FragmentStaffstartContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentStaffstartContainerBinding)bind(component, view, R.layout.fragment_staffstart_container);
  }
}
