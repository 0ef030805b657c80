/*
 * Exposes the tag container and the tag RecyclerView of a home tag header layout, with no bindable
 * variables. A concrete subclass passes the two views found in the layout to the protected
 * constructor, which keeps them in public final fields. The inflate overloads build a new
 * hierarchy from staffstart_home_tag_header, and the bind overloads attach to an existing view;
 * the forms without a component use the default one.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding for the staffstart_home_tag_header layout.
 */
public abstract class StaffstartHomeTagHeaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout tagLayout;

    /**
     * Only the view is exposed; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView tagsRecyclerview;

    protected StaffstartHomeTagHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout tagLayout,
        RecyclerView tagsRecyclerview) {
        // _localFieldCount goes to the base class unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.tagLayout = tagLayout;
        this.tagsRecyclerview = tagsRecyclerview;
    }

    @NonNull
    public static StaffstartHomeTagHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartHomeTagHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The result is cast because inflateInternal returns the base binding type. attachToRoot
        // decides whether root receives the view.
        return (StaffstartHomeTagHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_home_tag_header, root, attachToRoot, component);
    }

    @NonNull
    public static StaffstartHomeTagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StaffstartHomeTagHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and returned unattached.
        return (StaffstartHomeTagHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffstart_home_tag_header, null, false, component);
    }

    public static StaffstartHomeTagHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StaffstartHomeTagHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects this binding class for a view already inflated from that layout.
        return (StaffstartHomeTagHeaderBinding)bind(component, view, R.layout.staffstart_home_tag_header);
    }
}
