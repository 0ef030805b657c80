/*
 * Base type for the customview_staffstart_recommend_widget layout. It gives direct references to
 * the title, the list, an empty-state layout with a heading and a message, and a read-more button.
 * There are no bindable variables, so these fields are the whole interface and callers fill the
 * views themselves. The static inflate overloads and bind produce instances for that layout
 * through ViewDataBinding, and each casts the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding for the customview_staffstart_recommend_widget layout.
 */
public abstract class CustomviewStaffstartRecommendWidgetBinding extends ViewDataBinding {
    /**
     * All view fields are final and assigned once by the constructor from the views the subclass
     * maps.
     */
    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView heading;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button readMore;

    /**
     * The binding sets no adapter or layout manager on this list; the caller must supply both
     * before any items can show.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    protected CustomviewStaffstartRecommendWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout emptyLayout,
        TextView heading,
        TextView message,
        Button readMore,
        RecyclerView recyclerView,
        TextView title) {
        // The local field count is passed on; the implementation uses 0 because nothing is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.heading = heading;
        this.message = message;
        this.readMore = readMore;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public static CustomviewStaffstartRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomviewStaffstartRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return (CustomviewStaffstartRecommendWidgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.customview_staffstart_recommend_widget, root, attachToRoot, component);
    }

    @NonNull
    public static CustomviewStaffstartRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomviewStaffstartRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached.
        return (CustomviewStaffstartRecommendWidgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.customview_staffstart_recommend_widget, null, false, component);
    }

    public static CustomviewStaffstartRecommendWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomviewStaffstartRecommendWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from this layout for the cast to hold.
        return (CustomviewStaffstartRecommendWidgetBinding)bind(component, view, R.layout.customview_staffstart_recommend_widget);
    }
}
