/*
 * Fills the version screen from a VersionModel: the formatted app and core version, an id, a
 * pre-login code and PIN line shown only when the model asks for it, the license text, and the
 * YouTube license text passed to ContentBindingAdapter with the link listener. setVersion and
 * setListener store their value, set a dirty bit and request a rebind. executeBindings later
 * copies and clears the bits under a lock, then updates only the views those bits affect. The base
 * constructor gets the views found by id, and the four other views are kept as private fields.
 */
package jp.tallevel.core.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.core.BR;

/**
 * DataBinding implementation of {@link FragmentVersionBinding}.
 */
@SuppressLint("RestrictedApi")
public class FragmentVersionBindingImpl extends FragmentVersionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // Ids map to slots 6 to 9. Slots 0 to 5 hold views found by their binding tags instead, which
    // gives ten slots in total.
    viewsWithIds.put(jp.tallevel.core.R.id.versionlogo, 6);
    viewsWithIds.put(jp.tallevel.core.R.id.appNameTitle, 7);
    viewsWithIds.put(jp.tallevel.core.R.id.imageView3, 8);
    viewsWithIds.put(jp.tallevel.core.R.id.imageView2, 9);
  }

  // views
  @NonNull
  private final android.widget.ScrollView scrollView;
  @NonNull
  private final android.widget.TextView versionText;
  @NonNull
  private final android.widget.TextView idText;
  @NonNull
  private final android.widget.TextView preLoginText;

  public FragmentVersionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
  }
  @SuppressLint({"RestrictedApi", "VisibleForTests"})
  private FragmentVersionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from argument order: appNameTitle is slot 7, imageView2 slot 9,
    // imageView3 slot 8, textLicense slot 5, textYoutubeLicense slot 4 and versionlogo slot 6.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        );
    this.scrollView = (android.widget.ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.versionText = (android.widget.TextView) bindings[1];
    this.versionText.setTag(null);
    this.idText = (android.widget.TextView) bindings[2];
    this.idText.setTag(null);
    this.preLoginText = (android.widget.TextView) bindings[3];
    this.preLoginText.setTag(null);
    // The base constructor stored textLicense and textYoutubeLicense, so their tags are cleared
    // through the inherited fields.
    this.textLicense.setTag(null);
    this.textYoutubeLicense.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 means everything is invalid. executeBindings treats it as covering both the version
        // bit and the listener bit.
        mDirtyFlags = 0x4L;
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
    // The BR id picks which setter gets the untyped value. A value of the wrong type fails the
    // cast with ClassCastException.
    if (BR.version == variableId) {
      setVersion((jp.tallevel.app.domain.model.VersionModel) variable);
    }
    else if (BR.listener == variableId) {
      setListener((jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setVersion(@Nullable jp.tallevel.app.domain.model.VersionModel Version) {
    this.mVersion = Version;
    synchronized(this) {
      // Bit 0x1 marks the version as changed. It is ORed in, so a pending listener change is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.version);
    super.requestRebind();
  }
  @Override
  public void setListener(@Nullable jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x2 marks the listener as changed.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing the flags under the lock means a setter called during the rebind
        // sets fresh bits for the next pass rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    jp.tallevel.app.domain.model.VersionModel version = mVersion;
    jp.tallevel.core.ui.ContentBindingAdapter.RegexLinkTextListener listener = mListener;
    java.lang.String versionModelCoreVersion = null;
    java.lang.String versionModelPreLoginCode = null;
    java.lang.String versionModelId = null;
    java.lang.String versionModelLicense = null;
    java.lang.String versionModelVersion = null;
    java.lang.String versionModelYoutubeLicense = null;
    java.lang.String versionModelPreLoginPin = null;
    boolean versionModelShouldShowPreLoginInfo = false;
    java.lang.String formattedVersion = null;
    java.lang.String preLoginAccountText = null;
    int preLoginVisibility = 0;

    // 0x7 covers version, listener or full invalidation, while 0x5 covers only version or full
    // invalidation. For example, after only setListener the flags are 0x2, so the version texts
    // are skipped but the YouTube license is still read and rebound.
    if ((dirtyFlags & 0x7L) != 0) {
        // version changed
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null version every value stays null and the flag stays false, so the
                // pre-login line is hidden and the texts are set from null values.
                if (version != null) {
                    // read version.preLoginPin
                    versionModelPreLoginPin = version.getPreLoginPin();
                    // read version.id
                    versionModelId = version.getId();
                    // read version.coreVersion
                    versionModelCoreVersion = version.getCoreVersion();
                    // read version.version
                    versionModelVersion = version.getVersion();
                    // read version.preLoginCode
                    versionModelPreLoginCode = version.getPreLoginCode();
                    // read version.license
                    versionModelLicense = version.getLicense();
                    // read version.shouldShowPreLoginInfo
                    versionModelShouldShowPreLoginInfo = version.getShouldShowPreLoginInfo();
                }

                // The version and the core version become the two arguments of the version_format
                // string resource. Null values are passed as they are.
                formattedVersion = versionText.getResources().getString(jp.tallevel.core.R.string.version_format, versionModelVersion, versionModelCoreVersion);
                preLoginAccountText = preLoginText.getResources().getString(jp.tallevel.core.R.string.version_pre_login_auth_account_label, versionModelPreLoginCode, versionModelPreLoginPin);

            if(versionModelShouldShowPreLoginInfo) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
                // shouldShowPreLoginInfo ? VISIBLE : GONE
                preLoginVisibility = (versionModelShouldShowPreLoginInfo) ? (0) : (8);
        }
        // Read outside the 0x5 block because the YouTube license is also rebound when only the
        // listener changes.
        if (version != null) {
            // read version.youtubeLicense
            versionModelYoutubeLicense = version.getYoutubeLicense();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, formattedVersion);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idText, versionModelId);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preLoginText, preLoginAccountText);
        this.preLoginText.setVisibility(preLoginVisibility);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLicense, versionModelLicense);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // The license text and the listener are bound in one call, so a change to either one
        // triggers it. The last argument is always null here.
        jp.tallevel.core.ui.ContentBindingAdapter.setupDescription(this.textYoutubeLicense, versionModelYoutubeLicense, listener, null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
