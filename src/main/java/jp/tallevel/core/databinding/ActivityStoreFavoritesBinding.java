/*
 * Exposes the store favorites screen's toolbar and a frame named storeDetailContainer as final
 * view fields. Its static factories either inflate activity_store_favorites or wrap a view that is
 * already inflated. The short forms add DataBindingUtil's default component and forward to the
 * deprecated forms, which call ViewDataBinding.inflateInternal or the inherited bind and cast the
 * result to this type.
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
 * Binding for the activity_store_favorites layout.
 */
public abstract class ActivityStoreFavoritesBinding extends ViewDataBinding {
    /**
     * Shares its name with the store detail binding's field, but here it refers to the frame in
     * activity_store_favorites.
     */
    @NonNull
    public final FrameLayout storeDetailContainer;

    @NonNull
    public final Toolbar toolbar;

    protected ActivityStoreFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout storeDetailContainer,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.storeDetailContainer = storeDetailContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityStoreFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStoreFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (ActivityStoreFavoritesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_store_favorites, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStoreFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStoreFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller decides where the returned
        // root is added.
        return (ActivityStoreFavoritesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_store_favorites, null, false, component);
    }

    public static ActivityStoreFavoritesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStoreFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the view's binding is of this type, that is, when the view
        // came from activity_store_favorites.
        return (ActivityStoreFavoritesBinding)bind(component, view, R.layout.activity_store_favorites);
    }
}
