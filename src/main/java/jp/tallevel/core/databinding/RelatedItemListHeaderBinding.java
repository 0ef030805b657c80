/*
 * Declares the public face of the related_item_list_header binding: one TextView, title, and a
 * nullable String variable, label, whose setter a subclass supplies. inflate builds the view from
 * the layout and returns its binding, and bind wraps a view already built from it. Overloads
 * without a component pass DataBindingUtil's default.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the related_item_list_header layout.
 */
public abstract class RelatedItemListHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    /**
     * Holds the last string given to setLabel, and is null before that; getLabel returns it as
     * stored.
     */
    @Bindable
    protected String mLabel;

    protected RelatedItemListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    /**
     * Implementations must keep the string and schedule a rebind for the views to reflect it.
     */
    public abstract void setLabel(@Nullable String label);

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    @NonNull
    public static RelatedItemListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true, the new view is added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RelatedItemListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (RelatedItemListHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.related_item_list_header, root, attachToRoot, component);
    }

    @NonNull
    public static RelatedItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RelatedItemListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view comes back unattached.
        return (RelatedItemListHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.related_item_list_header, null, false, component);
    }

    public static RelatedItemListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RelatedItemListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException if the view's binding is of another type.
        return (RelatedItemListHeaderBinding)bind(component, view, R.layout.related_item_list_header);
    }
}
