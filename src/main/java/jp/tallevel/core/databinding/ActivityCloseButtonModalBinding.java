/*
 * Exposes the close button, content frame and toolbar of the activity_close_button_modal layout as
 * typed final fields. A caller either inflates the layout through an inflate overload or wraps an
 * existing view with bind. All of these pass R.layout.activity_close_button_modal to
 * ViewDataBinding, and the overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent(). The concrete subclass locates the three views and hands
 * them to the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the activity_close_button_modal layout.
 */
public abstract class ActivityCloseButtonModalBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeBtn;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The views arrive in the order closeBtn, content, toolbar, which differs from their slot
     * order in the subclass.
     */
    protected ActivityCloseButtonModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton closeBtn,
        FrameLayout content,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.content = content;
        this.toolbar = toolbar;
    }

    /**
     * When attachToRoot is true the new view is added under root. When it is false, root is used
     * only for layout parameters.
     */
    @NonNull
    public static ActivityCloseButtonModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCloseButtonModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityCloseButtonModalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_close_button_modal, root, attachToRoot, component);
    }

    /**
     * Same as passing a null root and false for attachToRoot.
     */
    @NonNull
    public static ActivityCloseButtonModalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCloseButtonModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityCloseButtonModalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_close_button_modal, null, false, component);
    }

    /**
     * The view must be the root of this layout's view tree, because the layout ID below, not the
     * view, chooses the binding that is built.
     */
    public static ActivityCloseButtonModalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCloseButtonModalBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCloseButtonModalBinding)bind(component, view, R.layout.activity_close_button_modal);
    }
}
