/*
 * Abstract binding for the fragment_staffstart_search_coordinates layout that holds final
 * references to twenty-four views. These are LinearLayouts for keyword, product code, brand,
 * gender, height, category and tag, and title and content TextViews for the last five. There are
 * also EditTexts for keyword and product code, a product code title, a Button, a search history
 * RecyclerView and a ProgressBar. The static inflate and bind factories create instances: the
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads, which inflate or bind this layout's resource and cast the result. The concrete
 * subclass fills every field once through the constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_search_coordinates layout.
 */
public abstract class FragmentStaffstartSearchCoordinatesBinding extends ViewDataBinding {
    /**
     * Fields are declared and passed to the constructor in alphabetical order, not in the order
     * the views are numbered; the slot numbers in the concrete subclass follow the second order.
     */
    @NonNull
    public final TextView brandContent;

    @NonNull
    public final TextView brandTitle;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView categoryContent;

    @NonNull
    public final TextView categoryTitle;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EditText edittextKeyword;

    @NonNull
    public final EditText edittextProductCode;

    @NonNull
    public final TextView genderContent;

    @NonNull
    public final TextView genderTitle;

    @NonNull
    public final TextView heightContent;

    @NonNull
    public final TextView heightTitle;

    @NonNull
    public final LinearLayout layoutBrand;

    @NonNull
    public final LinearLayout layoutCategory;

    @NonNull
    public final LinearLayout layoutGender;

    @NonNull
    public final LinearLayout layoutHeight;

    @NonNull
    public final LinearLayout layoutKeyword;

    @NonNull
    public final LinearLayout layoutProductCode;

    @NonNull
    public final LinearLayout layoutTag;

    @NonNull
    public final TextView productCodeTitle;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView searchHistoryList;

    @NonNull
    public final TextView tagContent;

    @NonNull
    public final TextView tagTitle;

    /**
     * Twenty-four views arrive in alphabetical order. Two of the same type side by side, such as
     * brandContent and brandTitle, would still compile if swapped, so the order must match the
     * subclass's casts exactly.
     */
    protected FragmentStaffstartSearchCoordinatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView brandContent,
        TextView brandTitle,
        Button button,
        TextView categoryContent,
        TextView categoryTitle,
        LinearLayout container,
        EditText edittextKeyword,
        EditText edittextProductCode,
        TextView genderContent,
        TextView genderTitle,
        TextView heightContent,
        TextView heightTitle,
        LinearLayout layoutBrand,
        LinearLayout layoutCategory,
        LinearLayout layoutGender,
        LinearLayout layoutHeight,
        LinearLayout layoutKeyword,
        LinearLayout layoutProductCode,
        LinearLayout layoutTag,
        TextView productCodeTitle,
        ProgressBar progress,
        RecyclerView searchHistoryList,
        TextView tagContent,
        TextView tagTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brandContent = brandContent;
        this.brandTitle = brandTitle;
        this.button = button;
        this.categoryContent = categoryContent;
        this.categoryTitle = categoryTitle;
        this.container = container;
        this.edittextKeyword = edittextKeyword;
        this.edittextProductCode = edittextProductCode;
        this.genderContent = genderContent;
        this.genderTitle = genderTitle;
        this.heightContent = heightContent;
        this.heightTitle = heightTitle;
        this.layoutBrand = layoutBrand;
        this.layoutCategory = layoutCategory;
        this.layoutGender = layoutGender;
        this.layoutHeight = layoutHeight;
        this.layoutKeyword = layoutKeyword;
        this.layoutProductCode = layoutProductCode;
        this.layoutTag = layoutTag;
        this.productCodeTitle = productCodeTitle;
        this.progress = progress;
        this.searchHistoryList = searchHistoryList;
        this.tagContent = tagContent;
        this.tagTitle = tagTitle;
    }

    /**
     * Default-component overload: attachToRoot true adds the layout to root, false uses root only
     * for layout params.
     */
    @NonNull
    public static FragmentStaffstartSearchCoordinatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Does the inflation by calling inflateInternal with this layout's resource id and casting the
     * binding it returns.
     */
    @NonNull
    @Deprecated
    public static FragmentStaffstartSearchCoordinatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentStaffstartSearchCoordinatesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_search_coordinates, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStaffstartSearchCoordinatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the returned root is detached and has no parent layout params.
     */
    @NonNull
    @Deprecated
    public static FragmentStaffstartSearchCoordinatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartSearchCoordinatesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_search_coordinates, null, false, component);
    }

    public static FragmentStaffstartSearchCoordinatesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind is told this layout's resource id, so view must be this layout's root for the cast to
     * succeed.
     */
    @Deprecated
    public static FragmentStaffstartSearchCoordinatesBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentStaffstartSearchCoordinatesBinding)bind(component, view, R.layout.fragment_staffstart_search_coordinates);
    }
}
