package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the cell_item_category_picture_card layout.
 */
public abstract class CellItemCategoryPictureCardBinding extends ViewDataBinding {
    protected CellItemCategoryPictureCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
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
