/*
 * Abstract binding for the content_news_detail layout, holding eight views (text, button,
 * container layouts, a RecyclerView, a ViewPager and a WebView) and two bound variables: the News
 * being shown and a RegexLinkTextListener from ContentBindingAdapter. Both variables are stored in
 * protected fields that the getters return, and the subclass implements the setters that store
 * them and schedule a refresh. Static inflate overloads create the view hierarchy from the layout
 * and bind wraps an existing one; the forms without a component forward DataBindingUtil's default
 * component to the @Deprecated forms, which cast the result to this type.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import jp.tallevel.core.R;
import jp.tallevel.core.ui.ContentBindingAdapter;
import jp.tallevel.datamodel.News;

/**
 * Binding for the content_news_detail layout.
 */
public abstract class ContentNewsDetailBinding extends ViewDataBinding {
    /**
     * Final, non-null views assigned once by the constructor from views the subclass found by id.
     */
    @NonNull
    public final TextView description;

    @NonNull
    public final Button detailBtn;

    @NonNull
    public final LinearLayout nativeLayout;

    @NonNull
    public final LinearLayout pagerIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final WebView webViewLayout;

    /**
     * News last set through setNews; null until set.
     */
    @Bindable
    protected News mNews;

    /**
     * Listener last set through setListener; the subclass hands it to
     * ContentBindingAdapter.setupDescription together with the News description, and it may be
     * null.
     */
    @Bindable
    protected ContentBindingAdapter.RegexLinkTextListener mListener;

    /**
     * Parameters follow alphabetical order of the view ids, not their order in the layout, so the
     * subclass must match each view to the right position.
     */
    protected ContentNewsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView description,
        Button detailBtn,
        LinearLayout nativeLayout,
        LinearLayout pagerIndicator,
        RecyclerView recyclerView,
        TextView title,
        ViewPager viewPager,
        WebView webViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.detailBtn = detailBtn;
        this.nativeLayout = nativeLayout;
        this.pagerIndicator = pagerIndicator;
        this.recyclerView = recyclerView;
        this.title = title;
        this.viewPager = viewPager;
        this.webViewLayout = webViewLayout;
    }

    /**
     * The setters only store the value and mark it changed; the views are updated in a later
     * binding pass.
     */
    public abstract void setNews(@Nullable News news);

    @Nullable
    public News getNews() {
        return mNews;
    }

    /**
     * The listener and the News are separate variables, so either may be set first; each change
     * triggers its own refresh of the description.
     */
    public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

    @Nullable
    public ContentBindingAdapter.RegexLinkTextListener getListener() {
        return mListener;
    }

    @NonNull
    public static ContentNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the layout id being content_news_detail, for which inflateInternal
        // returns this binding type.
        return (ContentNewsDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_news_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ContentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Nothing is attached to a parent here; the caller adds the root view itself.
        return (ContentNewsDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_news_detail, null, false, component);
    }

    public static ContentNewsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentNewsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from content_news_detail, otherwise the cast fails.
        return (ContentNewsDetailBinding)bind(component, view, R.layout.content_news_detail);
    }
}
