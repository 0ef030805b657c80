/*
 * Concrete binding for content_news_detail that writes the News title, link label and description
 * into the views and gives the description the link listener. Construction maps the views by id
 * into a nine-slot array, passes them to the superclass and marks all bindings dirty. Each setter
 * sets its own dirty bit and requests a rebind; executeBindings takes and clears the bits and only
 * redoes the parts tied to the bits that are set. The pager, recycler, native layout and web view
 * are looked up but never written here.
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

public class ContentNewsDetailBindingImpl extends ContentNewsDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of views in the layout, nativeLayout in 1 through webViewLayout
        // in 8, with slot 0 for the root.
        sViewsWithIds.put(R.id.nativeLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.pagerIndicator, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.detailBtn, 7);
        sViewsWithIds.put(R.id.webViewLayout, 8);
    }

    public ContentNewsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ContentNewsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array index and parameter order differ, so description comes from slot 5 and
        // detailBtn from slot 7; these indexes must match the id map above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (android.webkit.WebView) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        // Forces the first pass to fill every view even if no variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Here the full refresh bit is 0x4, since 0x1 and 0x2 are taken by the two variables;
            // the assignment drops all other pending bits.
            mDirtyFlags = 0x4L;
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
        // news and listener are the only known ids; any other returns false without changes.
        if (BR.news == variableId) {
            setNews((jp.tallevel.datamodel.News) variable);
        }
        else if (BR.listener == variableId) {
            setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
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
            // 0x1 marks the News as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // 0x2 marks the listener as changed; OR keeps any other pending bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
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
            // Copies and zeroes the flags under the lock so bits set during the pass survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the news bit plus the full refresh bit; for example flags 0x1 after setNews pass,
        // but 0x2 after only setListener do not.
        if ((dirtyFlags & 0x5L) != 0) {
            jp.tallevel.datamodel.News news = mNews;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, news != null ? news.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailBtn, news != null ? news.getLinkLabel() : null);
            // The description is set up with the current listener so it matches the new News text.
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.description, news != null ? news.getDescription() : null, mListener, null);
        }
        // 0x6 is the listener bit plus the full refresh bit, so a full refresh (0x4) runs both
        // blocks and setupDescription is called twice with the same values.
        if ((dirtyFlags & 0x6L) != 0) {
            jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
            // Reads the News description again so a listener change is applied to the current
            // text; a null News passes a null description.
            jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.description, mNews != null ? mNews.getDescription() : null, listener, null);
        }
    }

    /**
     * All bits start set; invalidateAll in the constructor replaces this with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
