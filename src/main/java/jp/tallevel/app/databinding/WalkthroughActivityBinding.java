/*
 * Exposes the next button, the page container and the progress layout of the walkthrough_activity
 * layout, with static ways to obtain a binding for it. The subclass constructor sets the three
 * fields once, from views already found in the inflated tree. All inflate and bind overloads
 * resolve to R.layout.walkthrough_activity and use DataBindingUtil's default component when the
 * caller gives none.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.app.R;

/**
 * Binding for the walkthrough_activity layout.
 */
public abstract class WalkthroughActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button nextButton;

    @NonNull
    public final FrameLayout pageContainer;

    @NonNull
    public final FrameLayout progressLayout;

    /**
     * The parameter order is nextButton, pageContainer, progressLayout, which differs from the
     * slot order the subclass uses, so arguments must be matched by type and name rather than by
     * slot number.
     */
    protected WalkthroughActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button nextButton,
        FrameLayout pageContainer,
        FrameLayout progressLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.pageContainer = pageContainer;
        this.progressLayout = progressLayout;
    }

    @NonNull
    public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root; with false, root only shapes its
        // layout parameters.
        return (WalkthroughActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.walkthrough_activity, root, attachToRoot, component);
    }

    @NonNull
    public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root comes back unattached.
        return (WalkthroughActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.walkthrough_activity, null, false, component);
    }

    public static WalkthroughActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalkthroughActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (WalkthroughActivityBinding)bind(component, view, R.layout.walkthrough_activity);
    }
}
