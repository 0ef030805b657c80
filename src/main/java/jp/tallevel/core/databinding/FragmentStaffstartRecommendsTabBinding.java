/*
 * Abstract binding for the fragment_staffstart_recommends_tab layout. It holds final references to
 * the tab's main LinearLayout, its progress views, the NestedScrollView and the
 * SwipeRefreshLayout. Instances come only from the static inflate and bind factories. The
 * overloads without a component use DataBindingUtil.getDefaultComponent() and pass through to the
 * deprecated ones, which do the work with this layout's resource id.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_recommends_tab layout.
 */
public abstract class FragmentStaffstartRecommendsTabBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final NestedScrollView scrollview;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Parameters are in alphabetical field order, which the concrete subclass must follow when it
     * passes views from its slots.
     */
    protected FragmentStaffstartRecommendsTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout mainLayout,
        ProgressBar progress,
        FrameLayout progressLayout,
        NestedScrollView scrollview,
        SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainLayout = mainLayout;
        this.progress = progress;
        this.progressLayout = progressLayout;
        this.scrollview = scrollview;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentStaffstartRecommendsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Adds the layout to root when attachToRoot is true; otherwise root, if given, only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartRecommendsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentStaffstartRecommendsTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_recommends_tab, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStaffstartRecommendsTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartRecommendsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and false, leaving the caller to attach the returned root.
        return (FragmentStaffstartRecommendsTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_recommends_tab, null, false, component);
    }

    public static FragmentStaffstartRecommendsTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartRecommendsTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of this layout, since bind is told this layout's
        // resource id.
        return (FragmentStaffstartRecommendsTabBinding)bind(component, view, R.layout.fragment_staffstart_recommends_tab);
    }
}
