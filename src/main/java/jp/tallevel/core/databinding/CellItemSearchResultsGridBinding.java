/*
 * Typed handle for the cell_item_search_results_grid layout. It exposes an AspectRatioImageView,
 * three TextViews, a RecyclerView, a spacer View and one bindable ItemSummary. Callers inflate or
 * bind through the static methods, then pass an ItemSummary to setItem, and the subclass fills
 * name, subText and price from it on the next rebind. The subclass's executeBindings leaves the
 * image, the RecyclerView and the spacer untouched, so callers must fill them themselves.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.view.AspectRatioImageView;
import jp.tallevel.datamodel.ItemSummary;

/**
 * Binding for the cell_item_search_results_grid layout.
 */
public abstract class CellItemSearchResultsGridBinding extends ViewDataBinding {
    /**
     * Exposed for the caller to load an image into; item data does not reach it through the
     * binding.
     */
    @NonNull
    public final AspectRatioImageView mainImage;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    /**
     * Exposed as a field only; any adapter or layout manager must be attached by the caller.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subText;

    /**
     * A plain View that is not bound to item data; any visibility change is left to the caller.
     */
    @NonNull
    public final View subTextEmptyMargin;

    /**
     * Written by the subclass setter and read back by getItem; it is null until setItem is called.
     */
    @Bindable
    protected ItemSummary mItem;

    /**
     * Parameters arrive in a fixed order that the subclass matches by casting array slots, so
     * reordering them here needs the same change there.
     */
    protected CellItemSearchResultsGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AspectRatioImageView mainImage,
        TextView name,
        TextView price,
        RecyclerView recyclerView,
        TextView subText,
        View subTextEmptyMargin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainImage = mainImage;
        this.name = name;
        this.price = price;
        this.recyclerView = recyclerView;
        this.subText = subText;
        this.subTextEmptyMargin = subTextEmptyMargin;
    }

    /**
     * Null is accepted and gives null text for name, subText and price.
     */
    public abstract void setItem(@Nullable ItemSummary item);

    @Nullable
    public ItemSummary getItem() {
        return mItem;
    }

    @NonNull
    public static CellItemSearchResultsGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemSearchResultsGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast assumes inflateInternal returns this type for this layout id.
        return (CellItemSearchResultsGridBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_search_results_grid, root, attachToRoot, component);
    }

    @NonNull
    public static CellItemSearchResultsGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemSearchResultsGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false; the caller adds the root to a container.
        return (CellItemSearchResultsGridBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_search_results_grid, null, false, component);
    }

    public static CellItemSearchResultsGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellItemSearchResultsGridBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this layout.
        return (CellItemSearchResultsGridBinding)bind(component, view, R.layout.cell_item_search_results_grid);
    }
}
