/*
 * Declares the public face of the prefecture_choice_cell binding: one TextView, name, and a
 * nullable PrefectureListAdapter.PrefectureChoice variable whose setter a subclass supplies.
 * inflate creates the view from the layout and returns its binding, and bind wraps an existing
 * view of that layout. The short overloads forward the default component.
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
import jp.tallevel.membership.ui.profile.prefecture.PrefectureListAdapter;

/**
 * Binding for the prefecture_choice_cell layout.
 */
public abstract class PrefectureChoiceCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView name;

    /**
     * Holds the value most recently given to setPrefectureChoice, and is null before that; the
     * subclass reads its name when it binds.
     */
    @Bindable
    protected PrefectureListAdapter.PrefectureChoice mPrefectureChoice;

    protected PrefectureChoiceCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
    }

    /**
     * Implementations must store the choice and schedule a rebind for name to change.
     */
    public abstract void setPrefectureChoice(@Nullable PrefectureListAdapter.PrefectureChoice prefectureChoice);

    @Nullable
    public PrefectureListAdapter.PrefectureChoice getPrefectureChoice() {
        return mPrefectureChoice;
    }

    @NonNull
    public static PrefectureChoiceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // When attachToRoot is true, the new view is added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrefectureChoiceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (PrefectureChoiceCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.prefecture_choice_cell, root, attachToRoot, component);
    }

    @NonNull
    public static PrefectureChoiceCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrefectureChoiceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the view comes back detached.
        return (PrefectureChoiceCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.prefecture_choice_cell, null, false, component);
    }

    public static PrefectureChoiceCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrefectureChoiceCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails with ClassCastException when the view carries a binding of a different
        // type.
        return (PrefectureChoiceCellBinding)bind(component, view, R.layout.prefecture_choice_cell);
    }
}
