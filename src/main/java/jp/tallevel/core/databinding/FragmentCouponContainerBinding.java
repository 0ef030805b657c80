/*
 * Exposes four views of the coupon container layout as final typed fields: the multiple-use card,
 * the tab strip, the multiple-use button and the pager. It also provides static inflate and bind
 * factories. Inflate calls funnel into inflateInternal with R.layout.fragment_coupon_container,
 * and bind calls into the library bind with the same id. Overloads without a component take
 * DataBindingUtil's default. A subclass supplies the views to the constructor after finding them,
 * and nothing here changes them afterwards.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.tallevel.core.R;

public abstract class FragmentCouponContainerBinding extends ViewDataBinding {
  @NonNull
  public final CardView multipleUseLayout;

  /**
   * This is the Material TabLayout, unlike the MGReTabLayout fields declared for other layouts in
   * this package.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Button useMultipleButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments come in alphabetical field order, not in the order the views are mapped from the
   * layout, and subclasses must pass them that way.
   */
  protected FragmentCouponContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView multipleUseLayout, TabLayout tabs, Button useMultipleButton,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleUseLayout = multipleUseLayout;
    this.tabs = tabs;
    this.useMultipleButton = useMultipleButton;
    this.viewPager = viewPager;
  }

  /**
   * Builds the root's layout parameters from the given parent. The root is added to that parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponContainerBinding>inflateInternal(inflater, R.layout.fragment_coupon_container, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller places the returned root.
   */
  @NonNull
  public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponContainerBinding>inflateInternal(inflater, R.layout.fragment_coupon_container, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static FragmentCouponContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The single-argument bind reaches the same call with the default component.
   */
  @Deprecated
  public static FragmentCouponContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCouponContainerBinding)bind(component, view, R.layout.fragment_coupon_container);
  }
}
