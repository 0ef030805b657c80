/*
 * Gives typed access to the views of fragment_staffstart_tag_selector: a tag text field, an
 * empty-keyword layout, and three titled recycler views for selected, suggested and popular tags,
 * all inside a nested scroll view with a button. The layout declares no variables, so the binding
 * only resolves views. Filling the lists and reacting to input is left to whoever holds the
 * binding. An instance comes from an inflate overload or from bind on an already inflated tree.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_tag_selector layout.
 */
public abstract class FragmentStaffstartTagSelectorBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout container;

    /**
     * An editable field, so its text is live user input that callers read back from the view.
     */
    @NonNull
    public final EditText edittextTag;

    /**
     * A separate container, so the empty-keyword state can be toggled without touching the lists.
     */
    @NonNull
    public final LinearLayout keywordEmptyLayout;

    @NonNull
    public final RecyclerView popularRecyclerView;

    @NonNull
    public final TextView popularTagTitle;

    /**
     * The scroll view wraps the lists, so all three recycler views scroll together inside it.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView selectedRecyclerView;

    @NonNull
    public final TextView selectedTagTitle;

    @NonNull
    public final RecyclerView suggestingRecyclerView;

    @NonNull
    public final TextView suggestingTagTitle;

    /**
     * Every view is resolved by the subclass before this runs and is stored exactly once.
     */
    protected FragmentStaffstartTagSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button,
        LinearLayout container,
        EditText edittextTag,
        LinearLayout keywordEmptyLayout,
        RecyclerView popularRecyclerView,
        TextView popularTagTitle,
        NestedScrollView scrollView,
        RecyclerView selectedRecyclerView,
        TextView selectedTagTitle,
        RecyclerView suggestingRecyclerView,
        TextView suggestingTagTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.container = container;
        this.edittextTag = edittextTag;
        this.keywordEmptyLayout = keywordEmptyLayout;
        this.popularRecyclerView = popularRecyclerView;
        this.popularTagTitle = popularTagTitle;
        this.scrollView = scrollView;
        this.selectedRecyclerView = selectedRecyclerView;
        this.selectedTagTitle = selectedTagTitle;
        this.suggestingRecyclerView = suggestingRecyclerView;
        this.suggestingTagTitle = suggestingTagTitle;
    }

    @NonNull
    public static FragmentStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal returns the binding registered for
        // R.layout.fragment_staffstart_tag_selector.
        return (FragmentStaffstartTagSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_tag_selector, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartTagSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartTagSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_tag_selector, null, false, component);
    }

    public static FragmentStaffstartTagSelectorBinding bind(@NonNull View view) {
        // Expects a view tree inflated from fragment_staffstart_tag_selector.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartTagSelectorBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentStaffstartTagSelectorBinding)bind(component, view, R.layout.fragment_staffstart_tag_selector);
    }
}
