/*
 * Gives typed access to the views of the fragment_barcode_qr_coupon layout and holds its two data
 * inputs, a Coupon and a button label. A caller gets an instance from one of the static inflate or
 * bind methods, then passes data in through setCoupon and setButtonLabel. Those setters are
 * implemented by a subclass, which stores the value and updates the views. The view fields are
 * filled once by the constructor and never reassigned, while the getters return whatever the last
 * setter call stored.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.HorizontalDottedProgressIndicatorView;
import jp.tallevel.datamodel.Coupon;

/**
 * Instances come from the static factories below, since the constructor is protected; a subclass
 * supplies every view reference and implements both setters.
 */
public abstract class FragmentBarcodeQrCouponBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView barcodeText;

  @NonNull
  public final LinearLayout buttonContainerCancelable;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countDownTextview;

  @NonNull
  public final ImageView memberBarcodeImage;

  @NonNull
  public final TextView memberBarcodeText;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final LinearLayout timeLimitLayout;

  @NonNull
  public final HorizontalDottedProgressIndicatorView twoRowsIndicator;

  @NonNull
  public final Button useButton;

  @NonNull
  public final Button useButtonCancelable;

  /**
   * Last coupon given to setCoupon; it starts null, and null is an accepted value.
   */
  @Bindable
  protected Coupon mCoupon;

  /**
   * Last label given to setButtonLabel; it stays null until a label is set.
   */
  @Bindable
  protected String mButtonLabel;

  /**
   * Each view argument is assigned to the field of the same name, so a subclass must pass them in
   * this order; _localFieldCount is forwarded unchanged to ViewDataBinding.
   */
  protected FragmentBarcodeQrCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barcodeImage, TextView barcodeText, LinearLayout buttonContainerCancelable,
      Button cancelButton, LinearLayout container, TextView countDownTextview,
      ImageView memberBarcodeImage, TextView memberBarcodeText, TextView noteTextView,
      LinearLayout timeLimitLayout, HorizontalDottedProgressIndicatorView twoRowsIndicator,
      Button useButton, Button useButtonCancelable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = barcodeImage;
    this.barcodeText = barcodeText;
    this.buttonContainerCancelable = buttonContainerCancelable;
    this.cancelButton = cancelButton;
    this.container = container;
    this.countDownTextview = countDownTextview;
    this.memberBarcodeImage = memberBarcodeImage;
    this.memberBarcodeText = memberBarcodeText;
    this.noteTextView = noteTextView;
    this.timeLimitLayout = timeLimitLayout;
    this.twoRowsIndicator = twoRowsIndicator;
    this.useButton = useButton;
    this.useButtonCancelable = useButtonCancelable;
  }

  /**
   * Abstract so the subclass can both store the value in mCoupon and schedule the views to
   * refresh; getCoupon reads that stored value back.
   */
  public abstract void setCoupon(@Nullable Coupon coupon);

  @Nullable
  public Coupon getCoupon() {
    return mCoupon;
  }

  public abstract void setButtonLabel(@Nullable String buttonLabel);

  /**
   * Returns null until setButtonLabel has been called with a label.
   */
  public String getButtonLabel() {
    return mButtonLabel;
  }

  @NonNull
  public static FragmentBarcodeQrCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBarcodeQrCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters and the caller adds the view later.
    return ViewDataBinding.<FragmentBarcodeQrCouponBinding>inflateInternal(inflater, R.layout.fragment_barcode_qr_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBarcodeQrCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root view is returned detached and the caller must add it to a
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBarcodeQrCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBarcodeQrCouponBinding>inflateInternal(inflater, R.layout.fragment_barcode_qr_coupon, null, false, component);
  }

  @NonNull
  public static FragmentBarcodeQrCouponBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBarcodeQrCouponBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class to build, so the cast holds only when view was
    // inflated from fragment_barcode_qr_coupon.
    return (FragmentBarcodeQrCouponBinding)bind(component, view, R.layout.fragment_barcode_qr_coupon);
  }
}
