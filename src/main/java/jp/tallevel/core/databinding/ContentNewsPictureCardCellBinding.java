/*
 * Abstract binding for the content_news_picture_card_cell layout, holding a button, the constraint
 * layout, a gradient overlay view, the main image, a new label and the title, plus the News last
 * set on it. The subclass implements setNews and writes the News into the views. Static inflate
 * overloads build the views from the layout and bind wraps a view already inflated from it; the
 * forms without a component forward DataBindingUtil's default component to the @Deprecated forms,
 * which cast the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.datamodel.News;

/**
 * Binding for the content_news_picture_card_cell layout.
 */
public abstract class ContentNewsPictureCardCellBinding extends ViewDataBinding {
    /**
     * Final, non-null views assigned once in the constructor from views the subclass found by id.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Typed as a plain View, so only View methods are available on it.
     */
    @NonNull
    public final View gradientEffectView;

    @NonNull
    public final AspectRatioImageView mainImage;

    @NonNull
    public final TextView newLabel;

    @NonNull
    public final TextView title;

    /**
     * News last set with setNews; null until set, and read by getNews and by the subclass during a
     * binding pass.
     */
    @Bindable
    protected News mNews;

    /**
     * Parameters follow alphabetical order of the view ids rather than layout order, so the
     * subclass must pass each view in the matching position.
     */
    protected ContentNewsPictureCardCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        ConstraintLayout constraintLayout,
        View gradientEffectView,
        AspectRatioImageView mainImage,
        TextView newLabel,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.constraintLayout = constraintLayout;
        this.gradientEffectView = gradientEffectView;
        this.mainImage = mainImage;
        this.newLabel = newLabel;
        this.title = title;
    }

    /**
     * Implementations store the News and schedule a refresh; the views change in a later binding
     * pass.
     */
    public abstract void setNews(@Nullable News news);

    @Nullable
    public News getNews() {
        return mNews;
    }

    @NonNull
    public static ContentNewsPictureCardCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentNewsPictureCardCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id is always content_news_picture_card_cell, for which
        // inflateInternal returns this binding type.
        return (ContentNewsPictureCardCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_news_picture_card_cell, root, attachToRoot, component);
    }

    @NonNull
    public static ContentNewsPictureCardCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentNewsPictureCardCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and does not attach, so the caller must add the root view to a
        // container.
        return (ContentNewsPictureCardCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_news_picture_card_cell, null, false, component);
    }

    public static ContentNewsPictureCardCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentNewsPictureCardCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from content_news_picture_card_cell for the cast to succeed.
        return (ContentNewsPictureCardCellBinding)bind(component, view, R.layout.content_news_picture_card_cell);
    }
}
