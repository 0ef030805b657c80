/*
 * Declares typed handles for the cassette page layout and the static entry points that produce
 * them. Every inflate overload ends in inflateInternal with R.layout.fragment_cassette_page. Every
 * bind overload ends in the library bind with the same layout id. The short forms fill in
 * DataBindingUtil's default component. The three view fields are set once, in the constructor,
 * which a concrete subclass calls with views it found in the layout.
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
import androidx.fragment.app.FragmentContainerView;

import jp.tallevel.core.R;

public abstract class FragmentCassettePageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FragmentContainerView webviewFragmentContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it is passed to the
   * library base class unchanged.
   */
  protected FragmentCassettePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, ProgressBar progress,
      FragmentContainerView webviewFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.progress = progress;
    this.webviewFragmentContainer = webviewFragmentContainer;
  }

  /**
   * Inflates under the given parent, so the root's layout parameters are built against that
   * parent. attachToRoot decides whether the root is also added to it.
   */
  @NonNull
  public static FragmentCassettePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The three-argument overload gives the same result using the default
   * component.
   */
  @Deprecated
  @NonNull
  public static FragmentCassettePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCassettePageBinding>inflateInternal(inflater, R.layout.fragment_cassette_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching. Layout attributes on the root that need a
   * parent are therefore not applied, and the caller must add the root view to a hierarchy itself.
   */
  @NonNull
  public static FragmentCassettePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCassettePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCassettePageBinding>inflateInternal(inflater, R.layout.fragment_cassette_page, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout. The library result is cast to this
   * type, with the layout id tying the view to this binding class.
   */
  public static FragmentCassettePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCassettePageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCassettePageBinding)bind(component, view, R.layout.fragment_cassette_page);
  }
}
