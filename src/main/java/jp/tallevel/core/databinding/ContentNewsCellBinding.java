/*
 * Abstract binding for the content_news_cell layout. It holds the three views found in that layout
 * and the News last given to it, and offers static factories that either inflate the layout or
 * wrap a view already inflated from it. The overloads without a component pass DataBindingUtil's
 * default component to their @Deprecated counterparts, which cast the returned ViewDataBinding to
 * this type. Subclasses implement setNews and decide how the News reaches the views.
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
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.datamodel.News;

/**
 * Binding for the content_news_cell layout.
 */
public abstract class ContentNewsCellBinding extends ViewDataBinding {
    /**
     * Views from the layout, assigned once in the constructor and final afterwards, so callers can
     * use them directly without findViewById.
     */
    @NonNull
    public final AspectRatioImageView mainImage;

    @NonNull
    public final ImageView mediaIcon;

    @NonNull
    public final TextView title;

    /**
     * News last passed to setNews, or null until one is set; getNews returns it and the subclass
     * reads it when it refreshes the views.
     */
    @Bindable
    protected News mNews;

    /**
     * The subclass passes in views it has already looked up; this constructor only stores them
     * after the superclass has taken the root and local field count.
     */
    protected ContentNewsCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AspectRatioImageView mainImage,
        ImageView mediaIcon,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainImage = mainImage;
        this.mediaIcon = mediaIcon;
        this.title = title;
    }

    /**
     * Implementations store the News and schedule the views to be refreshed rather than writing to
     * them at once.
     */
    public abstract void setNews(@Nullable News news);

    @Nullable
    public News getNews() {
        return mNews;
    }

    @NonNull
    public static ContentNewsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentNewsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id is fixed to content_news_cell; inflateInternal
        // returns the binding made for that layout.
        return (ContentNewsCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_news_cell, root, attachToRoot, component);
    }

    @NonNull
    public static ContentNewsCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentNewsCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add binding.getRoot()
        // to a view group itself.
        return (ContentNewsCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_news_cell, null, false, component);
    }

    public static ContentNewsCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentNewsCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating a new one; the view must come from
        // content_news_cell for the cast to succeed.
        return (ContentNewsCellBinding)bind(component, view, R.layout.content_news_cell);
    }
}
