/*
 * Declares the single ImageView of the fragment_app_image_fullscreen layout and the PageImageItem
 * it shows. The static inflate overloads create the view tree and binding together. The bind
 * overloads attach a binding to a view that was already inflated. setPage is left to the concrete
 * subclass, which turns the stored item into the displayed image, and getPage returns whatever was
 * last stored.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem;

/**
 * Binding for the fragment_app_image_fullscreen layout.
 */
public abstract class FragmentAppImageFullscreenBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    /**
     * The bound page item. It is null until setPage is called, and setPage may set it back to
     * null.
     */
    @Bindable
    protected PageImageItem mPage;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields need listeners. The
     * subclass passes 0.
     */
    protected FragmentAppImageFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setPage(@Nullable PageImageItem page);

    @Nullable
    public PageImageItem getPage() {
        return mPage;
    }

    @NonNull
    public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses DataBindingUtil's default component. Whether the inflated tree joins root depends
        // on attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentAppImageFullscreenBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_image_fullscreen, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument form, which inflates with no parent and never attaches.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentAppImageFullscreenBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_image_fullscreen, null, false, component);
    }

    public static FragmentAppImageFullscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAppImageFullscreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID lets the library choose the binding class that matches the given view.
        return (FragmentAppImageFullscreenBinding)bind(component, view, R.layout.fragment_app_image_fullscreen);
    }
}
