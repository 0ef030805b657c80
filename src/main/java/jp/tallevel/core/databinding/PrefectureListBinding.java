/*
 * Declares the public face of the prefecture_list binding, exposing only its RecyclerView and
 * holding no variables. Callers obtain it through inflate, which builds the view from the layout,
 * or through bind, which attaches to a view already built from it. Overloads without a component
 * hand over DataBindingUtil's default.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding for the prefecture_list layout.
 */
public abstract class PrefectureListBinding extends ViewDataBinding {
    /**
     * Nothing in this binding writes the list's content; it only hands out the view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    protected PrefectureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PrefectureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true, the new view is added to root straight away.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrefectureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (PrefectureListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.prefecture_list, root, attachToRoot, component);
    }

    @NonNull
    public static PrefectureListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrefectureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is returned unattached.
        return (PrefectureListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.prefecture_list, null, false, component);
    }

    public static PrefectureListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrefectureListBinding bind(@NonNull View view, @Nullable Object component) {
        // A view bound to a different binding type makes this cast throw ClassCastException.
        return (PrefectureListBinding)bind(component, view, R.layout.prefecture_list);
    }
}
