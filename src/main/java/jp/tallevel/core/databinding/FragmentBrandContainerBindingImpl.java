/*
 * Implements the brand container binding: it locates the layout's views and, on each rebind,
 * derives visibilities and texts from the current BrandSetting. setBrandSetting stores the value,
 * sets dirty bit 0x1 under the object lock and requests a rebind. invalidateAll uses bit 0x2 for a
 * full refresh, and executeBindings acts whenever either bit (mask 0x3) is set. A null setting
 * hides container, an empty tab list shows mboundView2 and hides mboundView1, and any other
 * setting does the reverse.
 */
package jp.tallevel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.tallevel.core.BR;
import jp.tallevel.core.R;

public class FragmentBrandContainerBindingImpl extends FragmentBrandContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 9 hold views found by id only; slots 0 to 5 are the views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.loadingView, 8);
        sViewsWithIds.put(R.id.progress, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ScrollView mboundView2;

    public FragmentBrandContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array from the view tree, indexes 0 to 9, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBrandContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.Button) bindings[5]
            , (jp.tallevel.core.toolkit.view.MGReTabLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Tags are cleared on each bound view after it has been taken from the bindings array.
        this.container.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.settingsBtn.setTag(null);
        this.textViewMessage.setTag(null);
        this.textViewTitle.setTag(null);
        setRootTag(root);
        // setRootTag records this binding on the root view, then invalidateAll schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, which alone satisfies the 0x3 mask checked in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing; a non-BrandSetting value for this id
        // throws ClassCastException.
        if (BR.brandSetting == variableId) {
            setBrandSetting((jp.tallevel.datamodel.BrandSetting) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBrandSetting(@Nullable jp.tallevel.datamodel.BrandSetting BrandSetting) {
        // Stored before bit 0x1 is set, so the pass that sees the bit reads this value.
        this.mBrandSetting = BrandSetting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.brandSetting);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is watched and there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a setter call during the pass sets a
        // new bit and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.datamodel.BrandSetting brandSetting = mBrandSetting;

        java.lang.String settingsButtonMessage = null;
        boolean brandSettingTabsEmpty2 = false;
        int mboundView2Int0Int8 = 0;
        java.lang.String brandSettingBlankHeading = null;
        int mboundView1Int8Int0 = 0;
        int containerVisibility = 0;
        java.lang.String brandSettingBlankMessage = null;
        java.util.List<jp.tallevel.datamodel.BrandSetting.BrandTab> brandSettingTabs = null;
        boolean brandSettingNull2 = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null setting all four values stay null, so the settings button and both
                // text views receive null text.
                if (brandSetting != null) {
                    // read brandSetting.settingButtonMessage
                    settingsButtonMessage = brandSetting.getSettingButtonMessage();
                    // read brandSetting.tabs
                    brandSettingTabs = brandSetting.getTabs();
                    // read brandSetting.blankHeading
                    brandSettingBlankHeading = brandSetting.getBlankHeading();
                    // read brandSetting.blankMessage
                    brandSettingBlankMessage = brandSetting.getBlankMessage();
                }


                // read brandSetting == null
                brandSettingNull2 = (brandSetting) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(brandSettingNull2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // A null tab list counts as non-empty here: the flag stays false, so mboundView1 is
            // shown and mboundView2 hidden.
            if(brandSettingTabs != null) {
                // read brandSetting.tabs.empty
                brandSettingTabsEmpty2 = brandSettingTabs.isEmpty();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(brandSettingTabsEmpty2) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read brandSetting == null ? View.GONE : View.VISIBLE
                containerVisibility = ((brandSettingNull2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read brandSetting.tabs.empty ? View.VISIBLE : View.GONE
                mboundView2Int0Int8 = ((brandSettingTabsEmpty2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read brandSetting.tabs.empty ? View.GONE : View.VISIBLE
                mboundView1Int8Int0 = ((brandSettingTabsEmpty2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: a non-null setting with an empty tab list gives container VISIBLE, mboundView1
        // GONE and mboundView2 VISIBLE; a null setting gives container GONE, with mboundView1
        // VISIBLE and mboundView2 GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setVisibility(containerVisibility);
            this.mboundView1.setVisibility(mboundView1Int8Int0);
            this.mboundView2.setVisibility(mboundView2Int0Int8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsBtn, settingsButtonMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMessage, brandSettingBlankMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, brandSettingBlankHeading);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
