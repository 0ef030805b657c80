/*
 * Declares the views and bindable values of the fragment_version layout, and leaves setVersion and
 * setListener to a subclass that schedules the view updates. Callers get an instance through
 * inflate, which builds the view tree from the layout, or through bind, which attaches to a view
 * tree that already exists. The overloads without a component pass in DataBindingUtil's default
 * and forward to the deprecated forms, which do the work. Once set, the version model and the link
 * listener are kept in protected fields so the subclass can read them when it rebinds.
 */
package jp.tallevel.core.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.domain.model.VersionModel;
import jp.tallevel.core.R;
import jp.tallevel.core.ui.ContentBindingAdapter;

/**
 * DataBinding definition of the fragment_version layout.
 */
@SuppressLint("RestrictedApi")
public abstract class FragmentVersionBinding extends ViewDataBinding {

  /**
   * Listener handed over with the YouTube license text when the subclass binds it. Null is
   * allowed.
   */
  @Bindable
  protected ContentBindingAdapter.RegexLinkTextListener mListener;
  @Bindable
  protected VersionModel mVersion;
  @NonNull
  public final TextView appNameTitle;
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final ImageView imageView3;
  @NonNull
  public final TextView textLicense;
  @NonNull
  public final TextView textYoutubeLicense;
  @NonNull
  public final ImageView versionlogo;

  /**
   * localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * come from the slots that mapBindings filled.
   */
  @SuppressWarnings({"unused"})
  protected FragmentVersionBinding(Object bindingComponent, View root,
      int localFieldCount, TextView appNameTitle, ImageView imageView2, ImageView imageView3,
      TextView textLicense, TextView textYoutubeLicense, ImageView versionlogo) {
    super(bindingComponent, root, localFieldCount);
    this.appNameTitle = appNameTitle;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textLicense = textLicense;
    this.textYoutubeLicense = textYoutubeLicense;
    this.versionlogo = versionlogo;
  }
  public abstract void setVersion(@Nullable VersionModel version);
  public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

  @Nullable
  public VersionModel getVersion() {
    return mVersion;
  }

  @Nullable
  public ContentBindingAdapter.RegexLinkTextListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the returned root gets no layout params from a container.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if fragment_version is mapped to a subclass of this type.
    return (FragmentVersionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_version, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentVersionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Attaches to a view tree already inflated from fragment_version instead of inflating a new
    // one.
    return (FragmentVersionBinding)bind(bindingComponent, view, R.layout.fragment_version);
  }

}
