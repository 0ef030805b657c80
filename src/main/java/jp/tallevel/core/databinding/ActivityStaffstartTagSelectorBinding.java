/*
 * Gives typed access to the button, content frame and toolbar of the
 * activity_staffstart_tag_selector layout. The inflate overloads create the view tree via
 * ViewDataBinding.inflateInternal, and bind wraps an existing tree. Each returns whatever binding
 * the library pairs with this layout id, cast to this type. The three views are passed into the
 * constructor once and held in final fields from then on.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the activity_staffstart_tag_selector layout.
 */
public abstract class ActivityStaffstartTagSelectorBinding extends ViewDataBinding {
    /**
     * Annotated non-null; it is the view with id button in this layout.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass will watch.
     */
    protected ActivityStaffstartTagSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        FrameLayout container,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Supplies the default binding component. With attachToRoot false, root is used only for
     * layout parameters, and the caller attaches the returned view.
     */
    @NonNull
    public static ActivityStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only if the binding created for this layout id is of this type.
        return (ActivityStaffstartTagSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_staffstart_tag_selector, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, returning a detached root view.
     */
    @NonNull
    public static ActivityStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityStaffstartTagSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_staffstart_tag_selector, null, false, component);
    }

    /**
     * The view should be the root of an activity_staffstart_tag_selector tree, so the binding
     * found matches this type.
     */
    public static ActivityStaffstartTagSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStaffstartTagSelectorBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityStaffstartTagSelectorBinding)bind(component, view, R.layout.activity_staffstart_tag_selector);
    }
}
