/*
 * Concrete binding for content_news_picture_card_cell that writes a News title and link label into
 * the views and shows or hides the title according to the News card style. Construction maps the
 * views by id into a seven-slot array, passes them to the superclass and marks everything dirty.
 * setNews sets a dirty bit and requests a rebind, and executeBindings takes and clears the bits
 * under a lock before writing. The main image, gradient view and new label are looked up but never
 * written here.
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

public class ContentNewsPictureCardCellBindingImpl extends ContentNewsPictureCardCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order, constraintLayout in 1 to button in 6; slot 0 holds the root.
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.mainImage, 2);
        sViewsWithIds.put(R.id.gradientEffectView, 3);
        sViewsWithIds.put(R.id.newLabel, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.button, 6);
    }

    public ContentNewsPictureCardCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ContentNewsPictureCardCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The index order differs from the parameter order, so button comes from slot 6 and title
        // from slot 5; these must match the id map above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (jp.tallevel.core.toolkit.view.AspectRatioImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so a later bind on that view returns it.
        setRootTag(root);
        // Forces the first pass to set every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 means "refresh everything" and replaces any other pending bits.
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
        // Only the news id is handled; others return false and change nothing.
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
            // 0x1 marks only the News as changed; OR keeps a pending 0x2.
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
            // Taking and zeroing the flags under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs for either bit, for example 0x1 after setNews or 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            jp.tallevel.datamodel.News news = mNews;
            // A null News gives a null style, which keeps the title visible below.
            jp.tallevel.datamodel.PictureCardStyle style = news != null ? news.getPictureCardStyle() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, news != null ? news.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, news != null ? news.getLinkLabel() : null);
            // The title is hidden only when a style exists and its getDisplayTitle returns false;
            // a null News or a News without a style shows it.
            this.title.setVisibility(style == null || style.getDisplayTitle() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * All bits start set; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
