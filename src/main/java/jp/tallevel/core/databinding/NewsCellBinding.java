/*
 * Holds the image and title handles and the bindable News item for the news_cell layout. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.news_cell, using the default component when none is given, and casts the result to this
 * type. The item is assigned through the abstract setNews so the subclass can mark the views dirty
 * and refresh them.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.datamodel.News;

/**
 * Binding for the news_cell layout.
 */
public abstract class NewsCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView newsImage;

    @NonNull
    public final TextView title;

    /**
     * Read during executeBindings; a direct assignment skips the dirty flag, so go through
     * setNews.
     */
    @Bindable
    protected News mNews;

    protected NewsCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView newsImage,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsImage = newsImage;
        this.title = title;
    }

    /**
     * In the implementation, a null news clears the title text.
     */
    public abstract void setNews(@Nullable News news);

    @Nullable
    public News getNews() {
        return mNews;
    }

    @NonNull
    public static NewsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root is used only for
        // layout parameters.
        return (NewsCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.news_cell, root, attachToRoot, component);
    }

    @NonNull
    public static NewsCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the view is created detached.
        return (NewsCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.news_cell, null, false, component);
    }

    public static NewsCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewsCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view that was inflated from news_cell.
        return (NewsCellBinding)bind(component, view, R.layout.news_cell);
    }
}
