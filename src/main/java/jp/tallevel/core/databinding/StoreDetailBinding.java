/*
 * Binding type for store_detail: it holds seventeen view references plus two bindable values, a
 * Store and a RegexLinkTextListener, which drive the name, address, favorite button, web link and
 * description text. Callers inflate or bind first, then call setStore and setListener; those
 * setters are abstract, and the subclass implements them by recording a dirty bit and scheduling a
 * rebind, while the getters return the last value set. All inflate and bind overloads target
 * R.layout.store_detail, using DataBindingUtil.getDefaultComponent() unless a component is passed.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import jp.tallevel.datamodel.Store;

/**
 * Binding for the store_detail layout.
 */
public abstract class StoreDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button favoriteButton;

    @NonNull
    public final LinearLayout labelLayout;

    @NonNull
    public final TextView name;

    @NonNull
    public final RecyclerView newsList;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final Button shopMapButton;

    @NonNull
    public final Button shopPhoneButton;

    /**
     * Named after the layout id R.id.srollView, which the subclass uses to find this view.
     */
    @NonNull
    public final ScrollView srollView;

    @NonNull
    public final TextView staffCoordinateReadMoreLabel;

    @NonNull
    public final TextView staffReadMoreLabel;

    @NonNull
    public final RecyclerView storeStaffCoordinateRecyclerView;

    @NonNull
    public final RecyclerView storeStaffRecyclerView;

    @NonNull
    public final LinearLayout tutorialPagerIndicator;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Its text is the store link's label, and it is set to GONE whenever the store has no link.
     */
    @NonNull
    public final TextView webUrl;

    /**
     * The last Store passed to setStore, possibly null; a null store leaves every bound text null.
     */
    @Bindable
    protected Store mStore;

    /**
     * Passed together with the description to ContentBindingAdapter.setupDescription; it may be
     * null.
     */
    @Bindable
    protected ContentBindingAdapter.RegexLinkTextListener mListener;

    /**
     * The views arrive in the alphabetical order of the fields, not in layout order; the subclass
     * casts each one from its mapBindings slot.
     */
    protected StoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address,
        TextView description,
        Button favoriteButton,
        LinearLayout labelLayout,
        TextView name,
        RecyclerView newsList,
        FrameLayout progressLayout,
        Button shopMapButton,
        Button shopPhoneButton,
        ScrollView srollView,
        TextView staffCoordinateReadMoreLabel,
        TextView staffReadMoreLabel,
        RecyclerView storeStaffCoordinateRecyclerView,
        RecyclerView storeStaffRecyclerView,
        LinearLayout tutorialPagerIndicator,
        ViewPager viewPager,
        TextView webUrl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.description = description;
        this.favoriteButton = favoriteButton;
        this.labelLayout = labelLayout;
        this.name = name;
        this.newsList = newsList;
        this.progressLayout = progressLayout;
        this.shopMapButton = shopMapButton;
        this.shopPhoneButton = shopPhoneButton;
        this.srollView = srollView;
        this.staffCoordinateReadMoreLabel = staffCoordinateReadMoreLabel;
        this.staffReadMoreLabel = staffReadMoreLabel;
        this.storeStaffCoordinateRecyclerView = storeStaffCoordinateRecyclerView;
        this.storeStaffRecyclerView = storeStaffRecyclerView;
        this.tutorialPagerIndicator = tutorialPagerIndicator;
        this.viewPager = viewPager;
        this.webUrl = webUrl;
    }

    /**
     * Implementations must set the store dirty bit and request a rebind, because assigning mStore
     * alone does not update the views.
     */
    public abstract void setStore(@Nullable Store store);

    @Nullable
    public Store getStore() {
        return mStore;
    }

    /**
     * Same contract as setStore, but it sets the listener's own dirty bit.
     */
    public abstract void setListener(@Nullable ContentBindingAdapter.RegexLinkTextListener listener);

    @Nullable
    public ContentBindingAdapter.RegexLinkTextListener getListener() {
        return mListener;
    }

    @NonNull
    public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the root to the parent; false only applies the parent's layout
        // parameters.
        return (StoreDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_detail, root, attachToRoot, component);
    }

    @NonNull
    public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false returns a detached root.
        return (StoreDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_detail, null, false, component);
    }

    public static StoreDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from R.layout.store_detail.
        return (StoreDetailBinding)bind(component, view, R.layout.store_detail);
    }
}
