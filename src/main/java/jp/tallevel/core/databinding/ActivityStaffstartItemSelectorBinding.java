/*
 * Gives typed access to the button, content frame and toolbar of the
 * activity_staffstart_item_selector layout. The static inflate overloads create the view tree
 * through ViewDataBinding.inflateInternal, while bind wraps an existing tree. Each returns the
 * concrete subclass the library links to this layout id, cast to this type. The constructor
 * receives the views the subclass already located by id and keeps them in final fields for the
 * life of the binding.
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
 * Binding for the activity_staffstart_item_selector layout.
 */
public abstract class ActivityStaffstartItemSelectorBinding extends ViewDataBinding {
    /**
     * Filled from the view with id button, hence the non-null marking.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass passes 0 for _localFieldCount, since the layout has no observable fields.
     */
    protected ActivityStaffstartItemSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        FrameLayout container,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.container = container;
        this.toolbar = toolbar;
    }

    /**
     * Supplies the default binding component. When attachToRoot is false, root only provides
     * layout parameters, and the caller adds the returned view itself.
     */
    @NonNull
    public static ActivityStaffstartItemSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStaffstartItemSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the library resolving this layout id to this binding type.
        return (ActivityStaffstartItemSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_staffstart_item_selector, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the returned root has no parent layout
     * parameters.
     */
    @NonNull
    public static ActivityStaffstartItemSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStaffstartItemSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityStaffstartItemSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_staffstart_item_selector, null, false, component);
    }

    /**
     * Only the root of an activity_staffstart_item_selector tree yields a binding of this type.
     */
    public static ActivityStaffstartItemSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStaffstartItemSelectorBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityStaffstartItemSelectorBinding)bind(component, view, R.layout.activity_staffstart_item_selector);
    }
}
