/*
 * Abstract binding for the fragment_scan layout, exposing seven views. These are a
 * CameraSourcePreview, a CameraScanViewFinder, a FrameLayout container, a message TextView, an
 * ImageButton shutter and two plain Views, bottomAnchor and topViewFinder. It declares no bindable
 * variables, so it offers only typed access to these views. Instances come from the static inflate
 * overloads or from bind on an existing view, with overloads lacking a component argument
 * forwarding DataBindingUtil's default one.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.scan.CameraSourcePreview;
import jp.tallevel.core.toolkit.view.CameraScanViewFinder;

/**
 * Binding for the fragment_scan layout.
 */
public abstract class FragmentScanBinding extends ViewDataBinding {
    /**
     * bottomAnchor and topViewFinder are typed as plain View, so callers get no subtype methods
     * without a cast.
     */
    @NonNull
    public final View bottomAnchor;

    @NonNull
    public final CameraSourcePreview cameraSourcePreview;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView message;

    @NonNull
    public final ImageButton shutter;

    @NonNull
    public final View topViewFinder;

    @NonNull
    public final CameraScanViewFinder viewFinder;

    /**
     * Views are passed in alphabetical order of field name. A subclass must follow this order,
     * since several parameters share the View type and a swap would still compile.
     */
    protected FragmentScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bottomAnchor,
        CameraSourcePreview cameraSourcePreview,
        FrameLayout container,
        TextView message,
        ImageButton shutter,
        View topViewFinder,
        CameraScanViewFinder viewFinder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomAnchor = bottomAnchor;
        this.cameraSourcePreview = cameraSourcePreview;
        this.container = container;
        this.message = message;
        this.shutter = shutter;
        this.topViewFinder = topViewFinder;
        this.viewFinder = viewFinder;
    }

    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // parameters.
        return (FragmentScanBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scan, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation leaves the view detached for the caller to attach.
        return (FragmentScanBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scan, null, false, component);
    }

    public static FragmentScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentScanBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_scan; the layout ID picks the binding type
        // built for it.
        return (FragmentScanBinding)bind(component, view, R.layout.fragment_scan);
    }
}
