/*
 * Wraps the develop_barcode_setting layout in a typed object. It exposes the layout's switches,
 * margin inputs, dropdowns, save button and containers as final fields, and it holds one bindable
 * MembersCard variable. The inflate methods build the tree from the layout, and bind wraps an
 * existing tree; the overloads that take no component use DataBindingUtil's default component.
 * setMembersCard is left to the concrete subclass, while getMembersCard returns the stored field.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import jp.tallevel.core.R;
import jp.tallevel.datamodel.Account;

public abstract class DevelopBarcodeSettingBinding extends ViewDataBinding {
  /**
   * The main switch; the trim and cache switches below are separate fields with their own ids.
   */
  @NonNull
  public final SwitchCompat appBarcodeGenerationSettingSwitch;

  @NonNull
  public final SwitchCompat appBarcodeGenerationSettingSwitchCache;

  @NonNull
  public final SwitchCompat appBarcodeGenerationSettingSwitchTrim;

  /**
   * The four barcode margin inputs and qrMargin are all AutoCompleteTextView fields, so code reads
   * their text rather than a numeric value.
   */
  @NonNull
  public final AutoCompleteTextView barcodeMarginBottom;

  @NonNull
  public final AutoCompleteTextView barcodeMarginLeft;

  @NonNull
  public final AutoCompleteTextView barcodeMarginRight;

  @NonNull
  public final AutoCompleteTextView barcodeMarginTop;

  @NonNull
  public final LinearLayout container;

  /**
   * Coupon counterparts of the barcode margin inputs, mapped to their own ids.
   */
  @NonNull
  public final AutoCompleteTextView couponBarcodeMarginBottom;

  @NonNull
  public final AutoCompleteTextView couponBarcodeMarginLeft;

  @NonNull
  public final AutoCompleteTextView couponBarcodeMarginRight;

  @NonNull
  public final AutoCompleteTextView couponBarcodeMarginTop;

  @NonNull
  public final AutoCompleteTextView couponQrMargin;

  /**
   * The dropdown and its TextInputLayout container are separate fields, so code can reach both the
   * text view and its wrapper.
   */
  @NonNull
  public final AutoCompleteTextView outlinedExposedDropdown;

  @NonNull
  public final TextInputLayout outlinedExposedDropdownContainer;

  /**
   * Kept apart from its container field for the same reason as the exposed dropdown above.
   */
  @NonNull
  public final AutoCompleteTextView qrErrorCollectionLevelDropdown;

  @NonNull
  public final TextInputLayout qrErrorCollectionLevelDropdownContainer;

  @NonNull
  public final AutoCompleteTextView qrMargin;

  /**
   * The only Button in this binding.
   */
  @NonNull
  public final Button save;

  @NonNull
  public final LinearLayout settingLayout;

  /**
   * Stays null until a setter runs; it is protected so the subclass setter can write it directly.
   */
  @Bindable
  protected Account.MembersCard mMembersCard;

  /**
   * The views arrive in alphabetical field order, not in layout order, so the subclass must pass
   * them in exactly this sequence.
   */
  protected DevelopBarcodeSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat appBarcodeGenerationSettingSwitch,
      SwitchCompat appBarcodeGenerationSettingSwitchCache,
      SwitchCompat appBarcodeGenerationSettingSwitchTrim,
      AutoCompleteTextView barcodeMarginBottom, AutoCompleteTextView barcodeMarginLeft,
      AutoCompleteTextView barcodeMarginRight, AutoCompleteTextView barcodeMarginTop,
      LinearLayout container, AutoCompleteTextView couponBarcodeMarginBottom,
      AutoCompleteTextView couponBarcodeMarginLeft,
      AutoCompleteTextView couponBarcodeMarginRight, AutoCompleteTextView couponBarcodeMarginTop,
      AutoCompleteTextView couponQrMargin, AutoCompleteTextView outlinedExposedDropdown,
      TextInputLayout outlinedExposedDropdownContainer,
      AutoCompleteTextView qrErrorCollectionLevelDropdown,
      TextInputLayout qrErrorCollectionLevelDropdownContainer, AutoCompleteTextView qrMargin,
      Button save, LinearLayout settingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarcodeGenerationSettingSwitch = appBarcodeGenerationSettingSwitch;
    this.appBarcodeGenerationSettingSwitchCache = appBarcodeGenerationSettingSwitchCache;
    this.appBarcodeGenerationSettingSwitchTrim = appBarcodeGenerationSettingSwitchTrim;
    this.barcodeMarginBottom = barcodeMarginBottom;
    this.barcodeMarginLeft = barcodeMarginLeft;
    this.barcodeMarginRight = barcodeMarginRight;
    this.barcodeMarginTop = barcodeMarginTop;
    this.container = container;
    this.couponBarcodeMarginBottom = couponBarcodeMarginBottom;
    this.couponBarcodeMarginLeft = couponBarcodeMarginLeft;
    this.couponBarcodeMarginRight = couponBarcodeMarginRight;
    this.couponBarcodeMarginTop = couponBarcodeMarginTop;
    this.couponQrMargin = couponQrMargin;
    this.outlinedExposedDropdown = outlinedExposedDropdown;
    this.outlinedExposedDropdownContainer = outlinedExposedDropdownContainer;
    this.qrErrorCollectionLevelDropdown = qrErrorCollectionLevelDropdown;
    this.qrErrorCollectionLevelDropdownContainer = qrErrorCollectionLevelDropdownContainer;
    this.qrMargin = qrMargin;
    this.save = save;
    this.settingLayout = settingLayout;
  }

  /**
   * Abstract, so each concrete binding decides what setting the card does beyond storing it.
   */
  public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);

  @Nullable
  public Account.MembersCard getMembersCard() {
    // Returns the card stored by the last setMembersCard call, or null if none has run.
    return mMembersCard;
  }

  @NonNull
  public static DevelopBarcodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopBarcodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent; with false, parent only supplies
    // layout parameters.
    return ViewDataBinding.<DevelopBarcodeSettingBinding>inflateInternal(inflater, R.layout.develop_barcode_setting, parent, attachToParent, component);
  }

  @NonNull
  public static DevelopBarcodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopBarcodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and without parent layout parameters.
    return ViewDataBinding.<DevelopBarcodeSettingBinding>inflateInternal(inflater, R.layout.develop_barcode_setting, null, false, component);
  }

  public static DevelopBarcodeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevelopBarcodeSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view's layout id maps to this binding type.
    return (DevelopBarcodeSettingBinding)bind(component, view, R.layout.develop_barcode_setting);
  }
}
