/*
 * Declares typed access to the coupon multiple-use display layout and static inflate and bind
 * factories for it. The views are a scroll container, a list, two button containers, three buttons
 * and a progress bar. Inflate calls end in inflateInternal with
 * R.layout.fragment_coupon_multiple_use_display, and bind calls end in the library bind with the
 * same id. The short overloads supply DataBindingUtil's default component. All eight fields are
 * final and set only by the constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.core.R;

public abstract class FragmentCouponMultipleUseDisplayBinding extends ViewDataBinding {
  /**
   * Both button containers are fields. Nothing in this class changes their visibility, so callers
   * decide which one is shown.
   */
  @NonNull
  public final LinearLayout buttonContainerCancelable;

  @NonNull
  public final LinearLayout buttonContainerDefault;

  @NonNull
  public final Button cancelButton;

  /**
   * There are two distinct complete buttons, this one and completeButtonCancelable. They are
   * different views mapped from different ids.
   */
  @NonNull
  public final Button completeButton;

  @NonNull
  public final Button completeButtonCancelable;

  /**
   * The scroll container is a NestedScrollView, distinct from the list inside the layout.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters follow alphabetical field order. For that reason, the subclass passes slots 5, 3,
   * 6, 4, 7, 1, 8, 2 in that order.
   */
  protected FragmentCouponMultipleUseDisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonContainerCancelable,
      LinearLayout buttonContainerDefault, Button cancelButton, Button completeButton,
      Button completeButtonCancelable, NestedScrollView container, ProgressBar progress,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainerCancelable = buttonContainerCancelable;
    this.buttonContainerDefault = buttonContainerDefault;
    this.cancelButton = cancelButton;
    this.completeButton = completeButton;
    this.completeButtonCancelable = completeButtonCancelable;
    this.container = container;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  /**
   * Inflates using the given parent for layout parameters, and attaches the root only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentCouponMultipleUseDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCouponMultipleUseDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponMultipleUseDisplayBinding>inflateInternal(inflater, R.layout.fragment_coupon_multiple_use_display, root, attachToRoot, component);
  }

  /**
   * No parent and no attach. The caller must add the returned root to a hierarchy.
   */
  @NonNull
  public static FragmentCouponMultipleUseDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The single-argument inflate reaches this same inflateInternal call with the
   * default component.
   */
  @Deprecated
  @NonNull
  public static FragmentCouponMultipleUseDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponMultipleUseDisplayBinding>inflateInternal(inflater, R.layout.fragment_coupon_multiple_use_display, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, casting the library result to this type.
   */
  public static FragmentCouponMultipleUseDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponMultipleUseDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCouponMultipleUseDisplayBinding)bind(component, view, R.layout.fragment_coupon_multiple_use_display);
  }
}
