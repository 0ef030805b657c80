/*
 * Declares typed references to the fragment_app_image views (an image and two text views) and the
 * PageImageItem they show. The static inflate and bind methods build an instance through
 * ViewDataBinding. The concrete subclass supplies setPage and the code that copies the item into
 * the views. Callers inflate or bind first, then call setPage to fill the screen.
 */
package jp.tallevel.app.databinding;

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
import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem;

/**
 * Binding for the fragment_app_image layout.
 */
public abstract class FragmentAppImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * The page item currently shown. It may be null; it is read back through getPage and by the
     * subclass when it refreshes the views.
     */
    @Bindable
    protected PageImageItem mPage;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. The views arrive
     * already looked up, which is why the fields below can be final and non-null.
     */
    protected FragmentAppImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView,
        TextView subtitle,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setPage(@Nullable PageImageItem page);

    @Nullable
    public PageImageItem getPage() {
        return mPage;
    }

    @NonNull
    public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Falls through to the four-argument form with the app-wide default DataBindingComponent.
        // With attachToRoot true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentAppImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_image, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attaching, LayoutInflater cannot resolve the root element's layout
        // parameters against a parent view.
        return (FragmentAppImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_image, null, false, component);
    }

    public static FragmentAppImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAppImageBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing, already inflated view. The layout ID tells the library which binding
        // class to build for it.
        return (FragmentAppImageBinding)bind(component, view, R.layout.fragment_app_image);
    }
}
