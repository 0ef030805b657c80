/*
 * Declares the view holder for the store_search_section_header layout: the title TextView plus a
 * bindable section header that the concrete subclass turns into title text. Callers assign the
 * header through setSectionHeader, which the subclass implements to record the value and schedule
 * a rebind, and read it back with getSectionHeader. The static inflate and bind overloads fill in
 * DataBindingUtil's default component, and all of them resolve
 * R.layout.store_search_section_header.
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
import jp.tallevel.core.R;
import jp.tallevel.store.domain.model.StoreSearchSectionHeader;

/**
 * Binding for the store_search_section_header layout.
 */
public abstract class StoreSearchSectionHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    /**
     * Write this only through setSectionHeader, so the change is also announced and rebound. null
     * is allowed and blanks the title.
     */
    @Bindable
    protected StoreSearchSectionHeader mSectionHeader;

    protected StoreSearchSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    public abstract void setSectionHeader(@Nullable StoreSearchSectionHeader sectionHeader);

    @Nullable
    public StoreSearchSectionHeader getSectionHeader() {
        // Returns the last value passed to setSectionHeader, or null if none has been set.
        return mSectionHeader;
    }

    @NonNull
    public static StoreSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (StoreSearchSectionHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_search_section_header, root, attachToRoot, component);
    }

    @NonNull
    public static StoreSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout parameters from a container and
        // is returned detached.
        return (StoreSearchSectionHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_search_section_header, null, false, component);
    }

    public static StoreSearchSectionHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StoreSearchSectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (StoreSearchSectionHeaderBinding)bind(component, view, R.layout.store_search_section_header);
    }
}
