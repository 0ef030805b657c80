/*
 * Typed binding for the develop_fragment_notification_test layout, exposing three TextInputLayout
 * fields and a Button. The subclass takes each view from its slot in the binding array and passes
 * them to the constructor in declared order. The static inflate and bind methods all reduce to
 * ViewDataBinding calls keyed by R.layout.develop_fragment_notification_test. They use
 * DataBindingUtil's default component unless one is given.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import jp.tallevel.app.R;

/**
 * Binding for the develop_fragment_notification_test layout.
 */
public abstract class DevelopFragmentNotificationTestBinding extends ViewDataBinding {
    /**
     * These fields hold the TextInputLayout containers, not the inputs inside them;
     * TextInputLayout.getEditText reaches the inner field.
     */
    @NonNull
    public final TextInputLayout bodyLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final TextInputLayout schemeLayout;

    @NonNull
    public final TextInputLayout titleLayout;

    /**
     * Parameters follow alphabetical field order, which differs from the slot order the subclass
     * uses: bodyLayout comes from slot 2 and titleLayout from slot 1.
     */
    protected DevelopFragmentNotificationTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputLayout bodyLayout,
        Button button,
        TextInputLayout schemeLayout,
        TextInputLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyLayout = bodyLayout;
        this.button = button;
        this.schemeLayout = schemeLayout;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static DevelopFragmentNotificationTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // root supplies layout parameters, and when attachToRoot is true the inflated view is also
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DevelopFragmentNotificationTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (DevelopFragmentNotificationTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.develop_fragment_notification_test, root, attachToRoot, component);
    }

    @NonNull
    public static DevelopFragmentNotificationTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DevelopFragmentNotificationTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the view tree unattached.
        return (DevelopFragmentNotificationTestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.develop_fragment_notification_test, null, false, component);
    }

    public static DevelopFragmentNotificationTestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DevelopFragmentNotificationTestBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view's layout is develop_fragment_notification_test.
        return (DevelopFragmentNotificationTestBinding)bind(component, view, R.layout.develop_fragment_notification_test);
    }
}
