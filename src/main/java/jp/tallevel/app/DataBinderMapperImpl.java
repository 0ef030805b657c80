/*
 * Maps this module's layout resource ids and root-view tags to binding objects, and maps numeric
 * property ids to their names, all through static tables filled once when the classes load. A
 * layout id first passes through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 27.
 * getDataBinder switches on that code, checks that the root view's tag string matches the layout,
 * and builds the matching binding. getLayoutId does the reverse lookup, from a tag string back to
 * the layout id, using InnerLayoutIdLookup. collectDependencies hands back two further mappers, so
 * layouts and ids unknown here can be served by them.
 */
package jp.tallevel.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.tallevel.app.databinding.AccountConnectionBindingImpl;
import jp.tallevel.app.databinding.ActivityCustomDevelopBindingImpl;
import jp.tallevel.app.databinding.ActivityMainBindingImpl;
import jp.tallevel.app.databinding.ActivityNotificationBindingImpl;
import jp.tallevel.app.databinding.ActivitySimpleProgressBindingImpl;
import jp.tallevel.app.databinding.ActivitySplashBindingImpl;
import jp.tallevel.app.databinding.CellSidemenuSampleTestBindingImpl;
import jp.tallevel.app.databinding.CustomFragmentProfileBindingImpl;
import jp.tallevel.app.databinding.DevelopFragmentNotificationTestBindingImpl;
import jp.tallevel.app.databinding.DevelopFragmentWebviewTestBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBindingImpl;
import jp.tallevel.app.databinding.FragmentIdPinBindingImpl;
import jp.tallevel.app.databinding.FragmentPointMergeBindingImpl;
import jp.tallevel.app.databinding.FragmentReloginBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupEntryBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupSelectBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupStandardBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupStandardUpsideDownBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupThreeButtonsBindingImpl;
import jp.tallevel.app.databinding.FragmentTermsBindingImpl;
import jp.tallevel.app.databinding.MembershipCustomLayoutBindingImpl;
import jp.tallevel.app.databinding.MembershipLoginPanelBindingImpl;
import jp.tallevel.app.databinding.RestoreBindingImpl;
import jp.tallevel.app.databinding.ViewAppImageBindingImpl;
import jp.tallevel.app.databinding.WalkthroughActivityBindingImpl;
import jp.tallevel.app.databinding.WalkthroughBlankViewBindingImpl;

/**
 * The class keeps no instance fields, so every instance gives the same answers and calls need no
 * set-up or ordering; all lookups read static tables that are never changed after their static
 * blocks run.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * free to mean "not a layout of this module"; any new constant must stay above 0 and be unique,
   * or the guard in getDataBinder and the switch would misroute it.
   */
  private static final int LAYOUT_ACCOUNTCONNECTION = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMDEVELOP = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYSIMPLEPROGRESS = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_CELLSIDEMENUSAMPLETEST = 7;

  private static final int LAYOUT_CUSTOMFRAGMENTPROFILE = 8;

  private static final int LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST = 9;

  private static final int LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST = 10;

  private static final int LAYOUT_FRAGMENTAPPIMAGE = 11;

  private static final int LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN = 12;

  private static final int LAYOUT_FRAGMENTIDPIN = 13;

  private static final int LAYOUT_FRAGMENTPOINTMERGE = 14;

  private static final int LAYOUT_FRAGMENTRELOGIN = 15;

  private static final int LAYOUT_FRAGMENTSTARTUPENTRY = 16;

  private static final int LAYOUT_FRAGMENTSTARTUPSELECT = 17;

  private static final int LAYOUT_FRAGMENTSTARTUPSTANDARD = 18;

  private static final int LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN = 19;

  private static final int LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS = 20;

  private static final int LAYOUT_FRAGMENTTERMS = 21;

  private static final int LAYOUT_MEMBERSHIPCUSTOMLAYOUT = 22;

  private static final int LAYOUT_MEMBERSHIPLOGINPANEL = 23;

  private static final int LAYOUT_RESTORE = 24;

  private static final int LAYOUT_VIEWAPPIMAGE = 25;

  private static final int LAYOUT_WALKTHROUGHACTIVITY = 26;

  private static final int LAYOUT_WALKTHROUGHBLANKVIEW = 27;

  /**
   * Keys are R.layout resource ids and values are the local codes above. The initial capacity of
   * 27 equals the number of entries put in the static block below, so the array should not need to
   * grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Adding a layout takes four matching edits: a constant, a put here, a switch case in
    // getDataBinder, and a tag entry in InnerLayoutIdLookup. Without the put here, getDataBinder
    // returns null for that layout even when its tag is correct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_connection, LAYOUT_ACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_develop, LAYOUT_ACTIVITYCUSTOMDEVELOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_progress, LAYOUT_ACTIVITYSIMPLEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_sidemenu_sample_test, LAYOUT_CELLSIDEMENUSAMPLETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_fragment_profile, LAYOUT_CUSTOMFRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_fragment_notification_test, LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_fragment_webview_test, LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_image, LAYOUT_FRAGMENTAPPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_image_fullscreen, LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_id_pin, LAYOUT_FRAGMENTIDPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_merge, LAYOUT_FRAGMENTPOINTMERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relogin, LAYOUT_FRAGMENTRELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_entry, LAYOUT_FRAGMENTSTARTUPENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_select, LAYOUT_FRAGMENTSTARTUPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_standard, LAYOUT_FRAGMENTSTARTUPSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_standard_upside_down, LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_three_buttons, LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_custom_layout, LAYOUT_MEMBERSHIPCUSTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_login_panel, LAYOUT_MEMBERSHIPLOGINPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.restore, LAYOUT_RESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_image, LAYOUT_VIEWAPPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_activity, LAYOUT_WALKTHROUGHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_blank_view, LAYOUT_WALKTHROUGHBLANKVIEW);
  }

  /**
   * Builds the binding for one inflated root view. The result is null when the layout is not in
   * this module's table. It throws when the layout is known but the view's tag is missing or does
   * not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is absent from the table, so get yields 0, the block below
    // is skipped and the method falls through to return null, leaving that layout to other
    // mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here, so foreign layouts are never
      // rejected for lacking a tag; for a known layout a null tag is an error rather than a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default, and none is needed: a positive code can only be one of the 27
      // constants, and each case either returns a new binding or throws, so no case falls through.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTCONNECTION: {
          // equals is called on the literal, not on the tag, so a tag of any non-String type
          // compares false and reaches the IllegalArgumentException below instead of failing with
          // a cast error. The match is exact: "layout/activity_main_0" passes for activity_main,
          // but the same string arriving for account_connection throws.
          if ("layout/account_connection_0".equals(tag)) {
            // Each call constructs a fresh binding around the given root view and component;
            // nothing is cached, so calling twice for the same view yields two separate binding
            // objects.
            return new AccountConnectionBindingImpl(component, view);
          }
          // The message includes the received tag, so the mismatching value can be read straight
          // from the exception.
          throw new IllegalArgumentException("The tag for account_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMDEVELOP: {
          if ("layout/activity_custom_develop_0".equals(tag)) {
            return new ActivityCustomDevelopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_develop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLEPROGRESS: {
          if ("layout/activity_simple_progress_0".equals(tag)) {
            return new ActivitySimpleProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSIDEMENUSAMPLETEST: {
          if ("layout/cell_sidemenu_sample_test_0".equals(tag)) {
            return new CellSidemenuSampleTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_sidemenu_sample_test is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMFRAGMENTPROFILE: {
          if ("layout/custom_fragment_profile_0".equals(tag)) {
            return new CustomFragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST: {
          if ("layout/develop_fragment_notification_test_0".equals(tag)) {
            return new DevelopFragmentNotificationTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for develop_fragment_notification_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST: {
          if ("layout/develop_fragment_webview_test_0".equals(tag)) {
            return new DevelopFragmentWebviewTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for develop_fragment_webview_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPIMAGE: {
          if ("layout/fragment_app_image_0".equals(tag)) {
            return new FragmentAppImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN: {
          if ("layout/fragment_app_image_fullscreen_0".equals(tag)) {
            return new FragmentAppImageFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_image_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDPIN: {
          if ("layout/fragment_id_pin_0".equals(tag)) {
            return new FragmentIdPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTMERGE: {
          if ("layout/fragment_point_merge_0".equals(tag)) {
            return new FragmentPointMergeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_merge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRELOGIN: {
          if ("layout/fragment_relogin_0".equals(tag)) {
            return new FragmentReloginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_relogin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPENTRY: {
          if ("layout/fragment_startup_entry_0".equals(tag)) {
            return new FragmentStartupEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPSELECT: {
          if ("layout/fragment_startup_select_0".equals(tag)) {
            return new FragmentStartupSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPSTANDARD: {
          if ("layout/fragment_startup_standard_0".equals(tag)) {
            return new FragmentStartupStandardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN: {
          if ("layout/fragment_startup_standard_upside_down_0".equals(tag)) {
            return new FragmentStartupStandardUpsideDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_standard_upside_down is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS: {
          if ("layout/fragment_startup_three_buttons_0".equals(tag)) {
            return new FragmentStartupThreeButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_three_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMS: {
          if ("layout/fragment_terms_0".equals(tag)) {
            return new FragmentTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPCUSTOMLAYOUT: {
          if ("layout/membership_custom_layout_0".equals(tag)) {
            return new MembershipCustomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_custom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPLOGINPANEL: {
          if ("layout/membership_login_panel_0".equals(tag)) {
            return new MembershipLoginPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_login_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_RESTORE: {
          if ("layout/restore_0".equals(tag)) {
            return new RestoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for restore is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAPPIMAGE: {
          if ("layout/view_app_image_0".equals(tag)) {
            return new ViewAppImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_app_image is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHACTIVITY: {
          if ("layout/walkthrough_activity_0".equals(tag)) {
            return new WalkthroughActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_activity is invalid. Received: " + tag);
        }
        // The last case follows the same pattern as all the others: an exact tag compare, then
        // construction or an IllegalArgumentException naming the received tag.
        case  LAYOUT_WALKTHROUGHBLANKVIEW: {
          if ("layout/walkthrough_blank_view_0".equals(tag)) {
            return new WalkthroughBlankViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_blank_view is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the lookup gave 0, since every positive code returns or throws inside the
    // switch.
    return null;
  }

  /**
   * Variant for a layout whose root spans several views. Only the first view's tag is checked, and
   * null is returned on every path that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so an unknown layout id again yields 0 and
    // skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining views are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout with an untagged first view throws rather
        // than returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and also for known layouts whose first view has a tag, so this
    // method gives null whenever it does not throw.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a root tag string into the layout resource id
   * it belongs to, with 0 meaning "not found here".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once; HashMap would accept a null key, but the table has no null
    // entry, so the result would be 0 anyway.
    if (tag == null) {
      return 0;
    }
    // First use of InnerLayoutIdLookup triggers its static block, so the map is built on the first
    // call and not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing. For example, "layout/restore_0" yields R.layout.restore,
    // while "layout/restore_1" or any foreign tag yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the property name for a numeric id, or null when the id is not in the table. For
   * example, 12 gives "handler", while 46 or -1 gives null, because SparseArray.get returns null
   * for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list holding two new mapper instances on every call. One comes from the data
   * binding base adapters library and the other is a second mapper from another package of this
   * app. Callers can query these for layouts and ids this class returns 0 or null for.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.tallevel.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested holder class is loaded only when convertBrIdToString first reads sKeys, so this
   * table costs nothing until a name is first asked for.
   */
  private static class InnerBrLookup {
    /**
     * Keys run without gaps from 0 to 45, which is 46 entries and matches the initial capacity. Id
     * 0 maps to "_all", and the other names are in alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "banner");
      sKeys.put(3, "bottomPadding");
      sKeys.put(4, "brand");
      sKeys.put(5, "brandSetting");
      sKeys.put(6, "button_label");
      sKeys.put(7, "codePin");
      sKeys.put(8, "confirmation");
      sKeys.put(9, "coordinate");
      sKeys.put(10, "coordinates");
      sKeys.put(11, "coupon");
      sKeys.put(12, "handler");
      sKeys.put(13, "history");
      sKeys.put(14, "information");
      sKeys.put(15, "isCancelEnabled");
      sKeys.put(16, "item");
      sKeys.put(17, "itemCategory");
      sKeys.put(18, "label");
      sKeys.put(19, "listener");
      sKeys.put(20, "member");
      sKeys.put(21, "membersCard");
      sKeys.put(22, "messageValue");
      sKeys.put(23, "model");
      sKeys.put(24, "news");
      sKeys.put(25, "page");
      sKeys.put(26, "param");
      sKeys.put(27, "point");
      sKeys.put(28, "popup");
      sKeys.put(29, "prefectureChoice");
      sKeys.put(30, "profile");
      sKeys.put(31, "restore");
      sKeys.put(32, "sectionHeader");
      sKeys.put(33, "sns");
      sKeys.put(34, "spec");
      sKeys.put(35, "staff");
      sKeys.put(36, "staffDetail");
      sKeys.put(37, "stamp");
      sKeys.put(38, "stampcard");
      sKeys.put(39, "store");
      sKeys.put(40, "storeLocation");
      sKeys.put(41, "storePrefecture");
      sKeys.put(42, "tag");
      sKeys.put(43, "usage");
      sKeys.put(44, "version");
      sKeys.put(45, "viewee");
    }
  }

  /**
   * Same on-demand holder pattern, used by getLayoutId. Its tag strings must stay identical to the
   * literals in getDataBinder's switch, and its values are the same resource ids used as keys in
   * INTERNAL_LAYOUT_ID_LOOKUP. That way a tag passed through getLayoutId and then getDataBinder
   * reaches the matching case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 27 matches the 27 entries put below, one for each layout in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Each key uses the form "layout/<layout name>_0"; every key maps to exactly one R.layout
      // id, and no two keys share a layout.
      sKeys.put("layout/account_connection_0", jp.tallevel.app.R.layout.account_connection);
      sKeys.put("layout/activity_custom_develop_0", jp.tallevel.app.R.layout.activity_custom_develop);
      sKeys.put("layout/activity_main_0", jp.tallevel.app.R.layout.activity_main);
      sKeys.put("layout/activity_notification_0", jp.tallevel.app.R.layout.activity_notification);
      sKeys.put("layout/activity_simple_progress_0", jp.tallevel.app.R.layout.activity_simple_progress);
      sKeys.put("layout/activity_splash_0", jp.tallevel.app.R.layout.activity_splash);
      sKeys.put("layout/cell_sidemenu_sample_test_0", jp.tallevel.app.R.layout.cell_sidemenu_sample_test);
      sKeys.put("layout/custom_fragment_profile_0", jp.tallevel.app.R.layout.custom_fragment_profile);
      sKeys.put("layout/develop_fragment_notification_test_0", jp.tallevel.app.R.layout.develop_fragment_notification_test);
      sKeys.put("layout/develop_fragment_webview_test_0", jp.tallevel.app.R.layout.develop_fragment_webview_test);
      sKeys.put("layout/fragment_app_image_0", jp.tallevel.app.R.layout.fragment_app_image);
      sKeys.put("layout/fragment_app_image_fullscreen_0", jp.tallevel.app.R.layout.fragment_app_image_fullscreen);
      sKeys.put("layout/fragment_id_pin_0", jp.tallevel.app.R.layout.fragment_id_pin);
      sKeys.put("layout/fragment_point_merge_0", jp.tallevel.app.R.layout.fragment_point_merge);
      sKeys.put("layout/fragment_relogin_0", jp.tallevel.app.R.layout.fragment_relogin);
      sKeys.put("layout/fragment_startup_entry_0", jp.tallevel.app.R.layout.fragment_startup_entry);
      sKeys.put("layout/fragment_startup_select_0", jp.tallevel.app.R.layout.fragment_startup_select);
      sKeys.put("layout/fragment_startup_standard_0", jp.tallevel.app.R.layout.fragment_startup_standard);
      sKeys.put("layout/fragment_startup_standard_upside_down_0", jp.tallevel.app.R.layout.fragment_startup_standard_upside_down);
      sKeys.put("layout/fragment_startup_three_buttons_0", jp.tallevel.app.R.layout.fragment_startup_three_buttons);
      sKeys.put("layout/fragment_terms_0", jp.tallevel.app.R.layout.fragment_terms);
      sKeys.put("layout/membership_custom_layout_0", jp.tallevel.app.R.layout.membership_custom_layout);
      sKeys.put("layout/membership_login_panel_0", jp.tallevel.app.R.layout.membership_login_panel);
      sKeys.put("layout/restore_0", jp.tallevel.app.R.layout.restore);
      sKeys.put("layout/view_app_image_0", jp.tallevel.app.R.layout.view_app_image);
      sKeys.put("layout/walkthrough_activity_0", jp.tallevel.app.R.layout.walkthrough_activity);
      sKeys.put("layout/walkthrough_blank_view_0", jp.tallevel.app.R.layout.walkthrough_blank_view);
    }
  }
}
