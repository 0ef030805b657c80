/*
 * Exposes the views of the height selector layout as typed, non-null fields: two number pickers
 * for the lower and upper bounds, a label for the current condition and a button. No variables are
 * declared, so the binding only provides view access. The static inflate and bind methods either
 * inflate fragment_staffstart_height_selector or wrap a view already inflated from it. The short
 * overloads use DataBindingUtil's default component and delegate to deprecated overloads that take
 * one explicitly. Those cast the result of ViewDataBinding to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_height_selector layout.
 */
public abstract class FragmentStaffstartHeightSelectorBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final TextView currentConditionLabel;

    /**
     * Picker for the lower bound; nothing in this binding ties its value to upperBoundPicker, so
     * any ordering between the two bounds is up to the caller.
     */
    @NonNull
    public final NumberPicker lowerBoundPicker;

    @NonNull
    public final NumberPicker upperBoundPicker;

    /**
     * Only stores the four views found by the subclass, in parameter order; no values are set on
     * the pickers or the label here.
     */
    protected FragmentStaffstartHeightSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        TextView currentConditionLabel,
        NumberPicker lowerBoundPicker,
        NumberPicker upperBoundPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.currentConditionLabel = currentConditionLabel;
        this.lowerBoundPicker = lowerBoundPicker;
        this.upperBoundPicker = upperBoundPicker;
    }

    /**
     * When attachToRoot is true, the view is added to root. A null root is allowed only with
     * attachToRoot false.
     */
    @NonNull
    public static FragmentStaffstartHeightSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartHeightSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // All inflate forms end here or in the parent-less call below, each naming the height
        // selector layout.
        return (FragmentStaffstartHeightSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_height_selector, root, attachToRoot, component);
    }

    /**
     * Produces a detached binding whose root has no parent, so its layout parameters are not
     * resolved against a container.
     */
    @NonNull
    public static FragmentStaffstartHeightSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartHeightSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartHeightSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_height_selector, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static FragmentStaffstartHeightSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartHeightSelectorBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from fragment_staffstart_height_selector for the cast
        // to this type to hold.
        return (FragmentStaffstartHeightSelectorBinding)bind(component, view, R.layout.fragment_staffstart_height_selector);
    }
}
