/*
 * Holds final references to fourteen views of the store_map layout so screen code can reach them
 * without repeated lookups: a NestedScrollView, several FrameLayout containers, two Buttons, an
 * ImageButton, a RecyclerView and three LinearLayout groups. The inflate overloads create the
 * layout from its resource, and bind wraps a view already inflated from it. Every path passes the
 * store_map id to the data binding runtime, which builds the concrete subclass that supplies these
 * views to the protected constructor.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
 * Binding for the store_map layout.
 */
public abstract class StoreMapBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonLocationSetting;

    @NonNull
    public final ImageButton currentLocationButton;

    @NonNull
    public final FrameLayout loading;

    @NonNull
    public final LinearLayout locationPermissionNotice;

    @NonNull
    public final TextView locationServiceUnavailableMessage;

    @NonNull
    public final LinearLayout locationServiceUnavailableView;

    @NonNull
    public final FrameLayout map;

    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View mapMask;

    @NonNull
    public final FrameLayout rootMapArea;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Filled from the view whose layout id is search_view, unlike the other fields, whose names
     * match their ids.
     */
    @NonNull
    public final FrameLayout searchView;

    @NonNull
    public final Button settingsBtn;

    @NonNull
    public final LinearLayout shopListLine;

    @NonNull
    public final RecyclerView storeRecyclerView;

    /**
     * Parameters arrive in alphabetical order of field name, which is not the slot order used by
     * the subclass that calls this. When views are added or removed, every argument position must
     * stay matched to its field.
     */
    protected StoreMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button buttonLocationSetting,
        ImageButton currentLocationButton,
        FrameLayout loading,
        LinearLayout locationPermissionNotice,
        TextView locationServiceUnavailableMessage,
        LinearLayout locationServiceUnavailableView,
        FrameLayout map,
        View mapMask,
        FrameLayout rootMapArea,
        NestedScrollView scrollView,
        FrameLayout searchView,
        Button settingsBtn,
        LinearLayout shopListLine,
        RecyclerView storeRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLocationSetting = buttonLocationSetting;
        this.currentLocationButton = currentLocationButton;
        this.loading = loading;
        this.locationPermissionNotice = locationPermissionNotice;
        this.locationServiceUnavailableMessage = locationServiceUnavailableMessage;
        this.locationServiceUnavailableView = locationServiceUnavailableView;
        this.map = map;
        this.mapMask = mapMask;
        this.rootMapArea = rootMapArea;
        this.scrollView = scrollView;
        this.searchView = searchView;
        this.settingsBtn = settingsBtn;
        this.shopListLine = shopListLine;
        this.storeRecyclerView = storeRecyclerView;
    }

    @NonNull
    public static StoreMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component; with attachToRoot true, the inflated tree is added to root
        // at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (StoreMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_map, root, attachToRoot, component);
    }

    @NonNull
    public static StoreMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view itself.
        return (StoreMapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_map, null, false, component);
    }

    public static StoreMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreMapBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from store_map, passing that layout id so the
        // runtime creates the matching subclass.
        return (StoreMapBinding)bind(component, view, R.layout.store_map);
    }
}
