/*
 * Gives typed access to the toolbar and two frames of the activity_progress_modal layout: one for
 * content and one for a progress layer. The binding is created either by inflating that layout or
 * by wrapping an existing view. The shorter inflate and bind overloads add DataBindingUtil's
 * default component and forward to the deprecated ones. Those call ViewDataBinding with
 * R.layout.activity_progress_modal and cast the result. The views are fixed at construction time.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the activity_progress_modal layout.
 */
public abstract class ActivityProgressModalBinding extends ViewDataBinding {
    /**
     * Frame for the screen's content. It has the same type as progressLayout, so only the
     * constructor argument order tells the two apart.
     */
    @NonNull
    public final FrameLayout content;

    /**
     * Second frame, separate from content, named for a progress layer.
     */
    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Argument order is content, progressLayout, toolbar. Swapping the two FrameLayout arguments
     * would still compile but would cross the fields.
     */
    protected ActivityProgressModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout content,
        FrameLayout progressLayout,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.progressLayout = progressLayout;
        this.toolbar = toolbar;
    }

    /**
     * attachToRoot chooses between adding the hierarchy to root and only using root's layout
     * parameters.
     */
    @NonNull
    public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityProgressModalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_progress_modal, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null parent and false: the returned root is detached, and its XML layout parameters are not
     * applied.
     */
    @NonNull
    @Deprecated
    public static ActivityProgressModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityProgressModalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_progress_modal, null, false, component);
    }

    public static ActivityProgressModalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the base-class binding for this layout id to this type.
     */
    @Deprecated
    public static ActivityProgressModalBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityProgressModalBinding)bind(component, view, R.layout.activity_progress_modal);
    }
}
