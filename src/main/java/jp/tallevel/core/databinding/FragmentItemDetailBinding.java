/*
 * Abstract binding for the fragment_item_detail layout, exposing ten views: text views for name,
 * prices, description and a spec headline, plus two buttons, a spec RecyclerView, a
 * SwipeRefreshLayout and a ViewPager. Instances come from the static inflate overloads or from
 * bind on an existing view. Overloads without a component argument forward DataBindingUtil's
 * default component. The concrete subclass picks each view out of its mapped array and passes it
 * to the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_item_detail layout.
 */
public abstract class FragmentItemDetailBinding extends ViewDataBinding {
    /**
     * All view fields are final and marked non-null; they are set once in the constructor and
     * point at the same views for the binding's whole life.
     */
    @NonNull
    public final TextView description;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView oldPrice;

    @NonNull
    public final TextView price;

    @NonNull
    public final Button readAllButton;

    @NonNull
    public final TextView specHeadline;

    @NonNull
    public final RecyclerView specList;

    @NonNull
    public final Button storeButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Views arrive in alphabetical order of field name, not layout order, so a subclass must pass
     * them in exactly this sequence. Swapping two TextViews would still compile but bind the wrong
     * views.
     */
    protected FragmentItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView description,
        TextView name,
        TextView oldPrice,
        TextView price,
        Button readAllButton,
        TextView specHeadline,
        RecyclerView specList,
        Button storeButton,
        SwipeRefreshLayout swipeRefreshLayout,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.name = name;
        this.oldPrice = oldPrice;
        this.price = price;
        this.readAllButton = readAllButton;
        this.specHeadline = specHeadline;
        this.specList = specList;
        this.storeButton = storeButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters and the caller attaches the view.
        return (FragmentItemDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation leaves the view detached, with no container layout parameters
        // applied.
        return (FragmentItemDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_detail, null, false, component);
    }

    public static FragmentItemDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_item_detail; the layout ID selects which
        // binding type is built.
        return (FragmentItemDetailBinding)bind(component, view, R.layout.fragment_item_detail);
    }
}
