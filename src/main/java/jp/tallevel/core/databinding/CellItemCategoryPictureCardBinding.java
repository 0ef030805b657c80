/*
 * Declares the binding for cell_item_category_picture_card, which shows an ItemCategory through a
 * mainImage ImageView and a title TextView. Instances come from inflate or bind; the caller then
 * sets the category, and getItemCategory returns the last one set, or null before any call.
 * Overloads lacking a component use DataBindingUtil.getDefaultComponent().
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
import jp.tallevel.datamodel.ItemCategory;

/**
 * Binding for the cell_item_category_picture_card layout.
 */
public abstract class CellItemCategoryPictureCardBinding extends ViewDataBinding {
    /**
     * Gets the category's thumbnail from the subclass, but only when the category is non-null.
     */
    @NonNull
    public final ImageView mainImage;

    /**
     * Holds the category's name, set by the subclass; it gets null text for a null category.
     */
    @NonNull
    public final TextView title;

    /**
     * Bindable, so BR.itemCategory exists for setVariable and for property-change notices.
     */
    @Bindable
    protected ItemCategory mItemCategory;

    /**
     * Argument order fixes the slot contract: mainImage is slot 1 and title is slot 2 in the
     * subclass.
     */
    protected CellItemCategoryPictureCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView mainImage,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainImage = mainImage;
        this.title = title;
    }

    /**
     * Must store the value and schedule a rebind; nothing on screen changes until executeBindings
     * runs.
     */
    public abstract void setItemCategory(@Nullable ItemCategory itemCategory);

    @Nullable
    public ItemCategory getItemCategory() {
        return mItemCategory;
    }

    @NonNull
    public static CellItemCategoryPictureCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemCategoryPictureCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (CellItemCategoryPictureCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_category_picture_card, root, attachToRoot, component);
    }

    @NonNull
    public static CellItemCategoryPictureCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CellItemCategoryPictureCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates unattached with no parent; the caller decides where the returned root goes.
        return (CellItemCategoryPictureCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cell_item_category_picture_card, null, false, component);
    }

    public static CellItemCategoryPictureCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CellItemCategoryPictureCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellItemCategoryPictureCardBinding)bind(component, view, R.layout.cell_item_category_picture_card);
    }
}
