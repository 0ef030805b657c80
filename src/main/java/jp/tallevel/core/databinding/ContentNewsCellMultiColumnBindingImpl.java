/*
 * Concrete binding for content_news_cell_multi_column that fills the title, main image and brand
 * name from a News. Construction maps the views by id into an array of seven slots, passes them to
 * the superclass and marks everything dirty. setNews sets a dirty bit and requests a rebind;
 * executeBindings later takes and clears the bits under a lock and writes the views. The
 * contentItem, mediaIcon and newLabel views are looked up but never written by executeBindings.
 */
package jp.tallevel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class ContentNewsCellMultiColumnBindingImpl extends ContentNewsCellMultiColumnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order, 1 for contentItem up to 6 for title; slot 0 holds the root.
        sViewsWithIds.put(R.id.contentItem, 1);
        sViewsWithIds.put(R.id.mainImage, 2);
        sViewsWithIds.put(R.id.mediaIcon, 3);
        sViewsWithIds.put(R.id.newLabel, 4);
        sViewsWithIds.put(R.id.brandName, 5);
        sViewsWithIds.put(R.id.title, 6);
    }

    public ContentNewsCellMultiColumnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ContentNewsCellMultiColumnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order, so brandName is taken from slot 5 and
        // contentItem from slot 1; changing the id map means changing these indexes too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so a later bind on that view returns it.
        setRootTag(root);
        // Forces the first binding pass to fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 means "refresh everything"; assigning it drops any other pending bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than news returns false and changes nothing.
        if (BR.news == variableId) {
            setNews((jp.tallevel.datamodel.News) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNews(@Nullable jp.tallevel.datamodel.News news) {
        this.mNews = news;
        synchronized(this) {
            // 0x1 records only that the News changed; OR keeps a pending 0x2 in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock keeps bits set during the pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs when either bit is set, for example 0x1 after setNews or 0x2 after invalidateAll,
        // since 0x3 covers both.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.News news = mNews;
            jp.tallevel.datamodel.Media newsPoster = news != null ? jp.tallevel.datamodel.extensions.NewsKt.getPoster(news) : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, news != null ? news.getTitle() : null);
            // With no poster the image is cleared, so a reused cell does not keep the previous
            // item's picture.
            if (newsPoster != null) jp.tallevel.core.toolkit.image.MGReImageLoader.INSTANCE.load(this.mainImage.getContext(), newsPoster.getThumbnail()).into(this.mainImage);
            else this.mainImage.setImageDrawable(null);
            // Both the News and its brand are checked for null; a News without a brand leaves the
            // brand name text null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandName, news != null && news.getBrand() != null ? news.getBrand().getName() : null);
        }
    }

    /**
     * All bits start set; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
