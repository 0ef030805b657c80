/*
 * Gives the fragment_staffstart_search_staff layout's views as typed final fields, so a fragment
 * can reach them without looking each one up by id. A caller gets an instance from an inflate
 * overload, which inflates the layout resource, or from bind, which wraps a view tree already
 * inflated from that layout. Both paths return the concrete subclass registered for the layout.
 * The layout declares no variables, so these fields are all the binding offers: brand, gender and
 * height rows, each with a title and a content text, plus a button and a progress bar.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.tallevel.core.R;

/**
 * Binding for the fragment_staffstart_search_staff layout.
 */
public abstract class FragmentStaffstartSearchStaffBinding extends ViewDataBinding {
    @NonNull
    public final TextView brandContent;

    @NonNull
    public final TextView brandTitle;

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView genderContent;

    @NonNull
    public final TextView genderTitle;

    @NonNull
    public final TextView heightContent;

    @NonNull
    public final TextView heightTitle;

    /**
     * The row containers are separate from their title and content texts, so a whole row can be
     * hidden or made clickable at once.
     */
    @NonNull
    public final LinearLayout layoutBrand;

    @NonNull
    public final LinearLayout layoutGender;

    @NonNull
    public final LinearLayout layoutHeight;

    @NonNull
    public final ProgressBar progress;

    /**
     * The subclass resolves every view before calling this, and each view is stored exactly once;
     * _localFieldCount goes to the base class, which sizes its table of observed fields from it.
     */
    protected FragmentStaffstartSearchStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView brandContent,
        TextView brandTitle,
        Button button,
        LinearLayout container,
        TextView genderContent,
        TextView genderTitle,
        TextView heightContent,
        TextView heightTitle,
        LinearLayout layoutBrand,
        LinearLayout layoutGender,
        LinearLayout layoutHeight,
        ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brandContent = brandContent;
        this.brandTitle = brandTitle;
        this.button = button;
        this.container = container;
        this.genderContent = genderContent;
        this.genderTitle = genderTitle;
        this.heightContent = heightContent;
        this.heightTitle = heightTitle;
        this.layoutBrand = layoutBrand;
        this.layoutGender = layoutGender;
        this.layoutHeight = layoutHeight;
        this.progress = progress;
    }

    @NonNull
    public static FragmentStaffstartSearchStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the application-wide default component; when attachToRoot is false, the root only
        // supplies layout parameters and the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartSearchStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding registered for
        // R.layout.fragment_staffstart_search_staff, which is why the cast to this type holds.
        return (FragmentStaffstartSearchStaffBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_search_staff, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStaffstartSearchStaffBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root gets no layout parameters until it is
        // added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStaffstartSearchStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentStaffstartSearchStaffBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_staffstart_search_staff, null, false, component);
    }

    public static FragmentStaffstartSearchStaffBinding bind(@NonNull View view) {
        // Expects a view inflated from fragment_staffstart_search_staff; the lookup is keyed on
        // that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStaffstartSearchStaffBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentStaffstartSearchStaffBinding)bind(component, view, R.layout.fragment_staffstart_search_staff);
    }
}
