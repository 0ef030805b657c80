/*
 * Holds final references to the twenty-four identified views of the activity_custom_develop
 * layout: three Spinner selectors, a SwitchCompat, an ImageView, the toolbar, a LinearLayout
 * container inside a CoordinatorLayout, and many TextView labels. Static factories either inflate
 * that layout or wrap a tree already inflated from it. All inflate overloads funnel into
 * ViewDataBinding.inflateInternal with R.layout.activity_custom_develop, and both bind overloads
 * reach ViewDataBinding's bind with that id. In each case the library creates the concrete binding
 * and the result is cast to this type. Callers use the fields instead of looking views up by id.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public abstract class ActivityCustomDevelopBinding extends ViewDataBinding {
    /**
     * Fields are declared in alphabetical order of their names, and the constructor parameters
     * follow the same order. The implementation's slot numbers follow a different order, so each
     * argument there must be matched to its field by name, not by position.
     */
    @NonNull
    public final Spinner accountStatusType;

    @NonNull
    public final TextView appGenBarcode;

    @NonNull
    public final Spinner authenticationType;

    @NonNull
    public final SwitchCompat brandSettingSwitch;

    @NonNull
    public final TextView cassetteLayoutMap;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Spinner itemViewType;

    @NonNull
    public final TextView message1;

    @NonNull
    public final TextView message2;

    @NonNull
    public final TextView message3;

    @NonNull
    public final TextView message4;

    @NonNull
    public final TextView message5;

    @NonNull
    public final TextView message6;

    @NonNull
    public final TextView message7;

    @NonNull
    public final TextView message8;

    @NonNull
    public final TextView messageItemViewType;

    @NonNull
    public final TextView messageNotification;

    @NonNull
    public final TextView messageWebviewSetting;

    @NonNull
    public final TextView messageWebviewUseragent;

    @NonNull
    public final TextView registrationId;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView webviewTest;

    /**
     * Receives views already looked up by the subclass and forwards _localFieldCount to
     * ViewDataBinding as the number of observable fields to track. Fourteen parameters are
     * TextView, so two swapped arguments still compile but assign the wrong label to a field.
     */
    protected ActivityCustomDevelopBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Spinner accountStatusType, TextView appGenBarcode, Spinner authenticationType,
        SwitchCompat brandSettingSwitch, TextView cassetteLayoutMap, LinearLayout container,
        CoordinatorLayout coordinatorLayout, ImageView iconImage, Spinner itemViewType,
        TextView message1, TextView message2, TextView message3, TextView message4,
        TextView message5, TextView message6, TextView message7, TextView message8,
        TextView messageItemViewType, TextView messageNotification, TextView messageWebviewSetting,
        TextView messageWebviewUseragent, TextView registrationId, Toolbar toolbar,
        TextView webviewTest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountStatusType = accountStatusType;
        this.appGenBarcode = appGenBarcode;
        this.authenticationType = authenticationType;
        this.brandSettingSwitch = brandSettingSwitch;
        this.cassetteLayoutMap = cassetteLayoutMap;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.iconImage = iconImage;
        this.itemViewType = itemViewType;
        this.message1 = message1;
        this.message2 = message2;
        this.message3 = message3;
        this.message4 = message4;
        this.message5 = message5;
        this.message6 = message6;
        this.message7 = message7;
        this.message8 = message8;
        this.messageItemViewType = messageItemViewType;
        this.messageNotification = messageNotification;
        this.messageWebviewSetting = messageWebviewSetting;
        this.messageWebviewUseragent = messageWebviewUseragent;
        this.registrationId = registrationId;
        this.toolbar = toolbar;
        this.webviewTest = webviewTest;
    }

    /**
     * Uses the default component from DataBindingUtil. When attachToRoot is true the inflated tree
     * is added to root; when false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates inflation to the library for R.layout.activity_custom_develop and narrows the
     * returned binding to this type; component is passed through as given.
     */
    @NonNull
    @Deprecated
    public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityCustomDevelopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_custom_develop, root, attachToRoot, component);
    }

    /**
     * Uses the default component and delegates to the two-argument form below.
     */
    @NonNull
    public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses a null parent and does not attach, so the returned root view has no container until the
     * caller adds one, for example through an activity's setContentView.
     */
    @NonNull
    @Deprecated
    public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityCustomDevelopBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_custom_develop, null, false, component);
    }

    /**
     * Wraps an existing view tree inflated from activity_custom_develop, using the default
     * component.
     */
    public static ActivityCustomDevelopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells the library which binding to build for the view before the result is
     * narrowed to this type.
     */
    @Deprecated
    public static ActivityCustomDevelopBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCustomDevelopBinding)bind(component, view, R.layout.activity_custom_develop);
    }
}
