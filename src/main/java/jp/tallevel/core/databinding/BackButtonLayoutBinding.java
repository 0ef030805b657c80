/*
 * Binding for back_button_layout: it holds its one ImageButton, whose field is named closeButton,
 * and offers static inflate and bind factories. Every factory ends in inflateInternal or bind with
 * R.layout.back_button_layout; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.R;

public abstract class BackButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  /**
   * Passes the root and local field count to ViewDataBinding and stores the button reference.
   */
  protected BackButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
  }

  /**
   * With attachToRoot true the inflated button is added to root, as with LayoutInflater.
   */
  @NonNull
  public static BackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BackButtonLayoutBinding>inflateInternal(inflater, R.layout.back_button_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static BackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BackButtonLayoutBinding>inflateInternal(inflater, R.layout.back_button_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from back_button_layout.
   */
  public static BackButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BackButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BackButtonLayoutBinding)bind(component, view, R.layout.back_button_layout);
  }
}
