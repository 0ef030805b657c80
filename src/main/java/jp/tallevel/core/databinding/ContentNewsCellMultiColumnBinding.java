/*
 * Abstract binding for the content_news_cell_multi_column layout, which has six views: brand name,
 * content container, main image, media icon, new label and title. It keeps the News last set on it
 * for getNews and for the subclass that writes the views. Static inflate overloads build a new
 * view hierarchy from the layout, and bind wraps a view already inflated from it; the forms
 * without a component forward DataBindingUtil's default component to the @Deprecated forms that do
 * the work and cast the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Binding for the content_news_cell_multi_column layout.
 */
public abstract class ContentNewsCellMultiColumnBinding extends ViewDataBinding {
    /**
     * The view fields are final and non-null, filled once by the constructor from views the
     * subclass looked up in the layout.
     */
    @NonNull
    public final TextView brandName;

    @NonNull
    public final LinearLayout contentItem;

    @NonNull
    public final AspectRatioImageView mainImage;

    @NonNull
    public final ImageView mediaIcon;

    @NonNull
    public final TextView newLabel;

    @NonNull
    public final TextView title;

    /**
     * News last set through setNews; null before the first call or after setNews(null).
     */
    @Bindable
    protected News mNews;

    /**
     * Parameters come in alphabetical order of the view ids, which differs from their order in the
     * layout, so the subclass must pass each view to the matching parameter.
     */
    protected ContentNewsCellMultiColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView brandName,
        LinearLayout contentItem,
        AspectRatioImageView mainImage,
        ImageView mediaIcon,
        TextView newLabel,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brandName = brandName;
        this.contentItem = contentItem;
        this.mainImage = mainImage;
        this.mediaIcon = mediaIcon;
        this.newLabel = newLabel;
        this.title = title;
    }

    /**
     * The subclass stores the value and schedules a rebind instead of updating the views right
     * away.
     */
    public abstract void setNews(@Nullable News news);

    @Nullable
    public News getNews() {
        return mNews;
    }

    @NonNull
    public static ContentNewsCellMultiColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentNewsCellMultiColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so inflateInternal returns the binding made for
        // content_news_cell_multi_column and the cast holds.
        return (ContentNewsCellMultiColumnBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_news_cell_multi_column, root, attachToRoot, component);
    }

    @NonNull
    public static ContentNewsCellMultiColumnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentNewsCellMultiColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller adds the root view to its own
        // container.
        return (ContentNewsCellMultiColumnBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_news_cell_multi_column, null, false, component);
    }

    public static ContentNewsCellMultiColumnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentNewsCellMultiColumnBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must come from content_news_cell_multi_column, otherwise the cast to
        // this type fails.
        return (ContentNewsCellMultiColumnBinding)bind(component, view, R.layout.content_news_cell_multi_column);
    }
}
