/*
 * Maps Android layout resources to the binding classes that wrap their inflated views, for the
 * androidx data binding library. A static SparseIntArray turns each R.layout id into a dense
 * internal id from 1 to 189. getDataBinder sorts those ids into blocks of 50 and hands each block
 * to one of four switch methods. Each of those methods checks the root view's tag against the one
 * expected "layout/<name>_0" string before it constructs the matching BindingImpl. Two nested
 * tables, built on first use, answer the reverse questions: tag string to R.layout id, and binding
 * variable id to name. All tables are filled once in static initializers and only read afterwards,
 * and collectDependencies adds the library's base adapters mapper.
 */
package jp.tallevel.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.tallevel.core.databinding.AccountConnectionBindingImpl;
import jp.tallevel.core.databinding.ActivityBaseWebBindingImpl;
import jp.tallevel.core.databinding.ActivityBrandFavoriteBindingImpl;
import jp.tallevel.core.databinding.ActivityCassetteBindingImpl;
import jp.tallevel.core.databinding.ActivityCloseButtonModalBindingImpl;
import jp.tallevel.core.databinding.ActivityContentDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityDedicatedBarcodeBindingImpl;
import jp.tallevel.core.databinding.ActivityDevelopBindingImpl;
import jp.tallevel.core.databinding.ActivityEapModalBindingImpl;
import jp.tallevel.core.databinding.ActivityMainBindingImpl;
import jp.tallevel.core.databinding.ActivityMgreAppbarModalBindingImpl;
import jp.tallevel.core.databinding.ActivityProgressModalBindingImpl;
import jp.tallevel.core.databinding.ActivityRestoreBindingImpl;
import jp.tallevel.core.databinding.ActivityScanBindingImpl;
import jp.tallevel.core.databinding.ActivitySplashBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartCoordinateDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartHeightSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartItemSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartSearchCoordinatesBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartSearchStaffBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartStaffDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartTagSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStampcardBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreFavoritesBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreMapBindingImpl;
import jp.tallevel.core.databinding.ActivityVersionBindingImpl;
import jp.tallevel.core.databinding.BackButtonLayoutBindingImpl;
import jp.tallevel.core.databinding.BannerCellBindingImpl;
import jp.tallevel.core.databinding.BannerImageLayoutBindingImpl;
import jp.tallevel.core.databinding.BannerLayoutBindingImpl;
import jp.tallevel.core.databinding.BannerVideoLayoutBindingImpl;
import jp.tallevel.core.databinding.BannersLayoutBindingImpl;
import jp.tallevel.core.databinding.BarcodeCouponDialogBindingImpl;
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBindingImpl;
import jp.tallevel.core.databinding.CellCouponInactiveEmptyMessageBindingImpl;
import jp.tallevel.core.databinding.CellEapNoneBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryGridBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryPictureCardBindingImpl;
import jp.tallevel.core.databinding.CellItemChildCategoryBindingImpl;
import jp.tallevel.core.databinding.CellItemChildCategoryEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemDetailSpecBindingImpl;
import jp.tallevel.core.databinding.CellItemJustEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemSearchResultsGridBindingImpl;
import jp.tallevel.core.databinding.CellItemSearchResultsLabelBindingImpl;
import jp.tallevel.core.databinding.CellNavigationAccountConnectionBindingImpl;
import jp.tallevel.core.databinding.CellNavigationCountBindingImpl;
import jp.tallevel.core.databinding.CellNavigationItemBindingImpl;
import jp.tallevel.core.databinding.CellNavigationLabelBindingImpl;
import jp.tallevel.core.databinding.CellRelatedItemBindingImpl;
import jp.tallevel.core.databinding.CloseButtonLayoutBindingImpl;
import jp.tallevel.core.databinding.CodePinActivityBindingImpl;
import jp.tallevel.core.databinding.CodePinBindingImpl;
import jp.tallevel.core.databinding.ContentBannerCellBindingImpl;
import jp.tallevel.core.databinding.ContentListBindingImpl;
import jp.tallevel.core.databinding.ContentNewsCellBindingImpl;
import jp.tallevel.core.databinding.ContentNewsCellMultiColumnBindingImpl;
import jp.tallevel.core.databinding.ContentNewsDetailBindingImpl;
import jp.tallevel.core.databinding.ContentNewsPictureCardCellBindingImpl;
import jp.tallevel.core.databinding.CouponCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseConfirmCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseCouponCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseMemberBarcodeCellBindingImpl;
import jp.tallevel.core.databinding.CustomviewStaffstartRecommendWidgetBindingImpl;
import jp.tallevel.core.databinding.DedicatedMembershipCardEan13BindingImpl;
import jp.tallevel.core.databinding.DedicatedMembershipCardQrBindingImpl;
import jp.tallevel.core.databinding.DevelopBarcodeSettingBindingImpl;
import jp.tallevel.core.databinding.FavoriteBrandCellBindingImpl;
import jp.tallevel.core.databinding.FavoriteBrandsEmptyBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoreCellBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoresBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoresEmptyBindingImpl;
import jp.tallevel.core.databinding.FragmentAccountConnectionStandardBindingImpl;
import jp.tallevel.core.databinding.FragmentBarcodeQrCouponBindingImpl;
import jp.tallevel.core.databinding.FragmentBrandContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentCassetteContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentCassettePageBindingImpl;
import jp.tallevel.core.databinding.FragmentContentBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponActiveListBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponInactiveListBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponMultipleUseConfirmBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponMultipleUseDisplayBindingImpl;
import jp.tallevel.core.databinding.FragmentFavoriteBrandsBindingImpl;
import jp.tallevel.core.databinding.FragmentItemCategoryBindingImpl;
import jp.tallevel.core.databinding.FragmentItemChildCategoryBindingImpl;
import jp.tallevel.core.databinding.FragmentItemDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentItemSearchResultsBindingImpl;
import jp.tallevel.core.databinding.FragmentMaintenanceModelBindingImpl;
import jp.tallevel.core.databinding.FragmentMgreWebviewBindingImpl;
import jp.tallevel.core.databinding.FragmentScanBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartChildCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCoordinateDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCoordinatesListBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartHeightSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartHomeTabBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartItemSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartParentCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartRecommendsTabBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartSearchCoordinatesBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartSearchStaffBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartStaffDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartStaffListBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartTagSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStampcardBindingImpl;
import jp.tallevel.core.databinding.FragmentUpdateModelBindingImpl;
import jp.tallevel.core.databinding.FragmentVersionBindingImpl;
import jp.tallevel.core.databinding.FragmentWebviewBaseBindingImpl;
import jp.tallevel.core.databinding.GridCouponCellBindingImpl;
import jp.tallevel.core.databinding.InformationCellBindingImpl;
import jp.tallevel.core.databinding.InformationDetailBindingImpl;
import jp.tallevel.core.databinding.InformationDialogBindingImpl;
import jp.tallevel.core.databinding.InformationEmptyBindingImpl;
import jp.tallevel.core.databinding.InformationListBindingImpl;
import jp.tallevel.core.databinding.ItemDetailDescriptionBindingImpl;
import jp.tallevel.core.databinding.ItemDetailImagesBindingImpl;
import jp.tallevel.core.databinding.ItemDetailSpecBindingImpl;
import jp.tallevel.core.databinding.ItemDetailTitleBindingImpl;
import jp.tallevel.core.databinding.ItemSearchViewBindingImpl;
import jp.tallevel.core.databinding.MediaViewerBindingImpl;
import jp.tallevel.core.databinding.MembershipBannerBindingImpl;
import jp.tallevel.core.databinding.MembershipBannersBindingImpl;
import jp.tallevel.core.databinding.MembershipBindingImpl;
import jp.tallevel.core.databinding.MembershipCardContainerBindingImpl;
import jp.tallevel.core.databinding.MembershipCardEan13BindingImpl;
import jp.tallevel.core.databinding.MembershipCardEan13OrigBindingImpl;
import jp.tallevel.core.databinding.MembershipCardOldBindingImpl;
import jp.tallevel.core.databinding.MembershipCardQrBindingImpl;
import jp.tallevel.core.databinding.MembershipCardQrOrigBindingImpl;
import jp.tallevel.core.databinding.MembershipCouponNotificationBindingImpl;
import jp.tallevel.core.databinding.MembershipInformationBindingImpl;
import jp.tallevel.core.databinding.MembershipPointBindingImpl;
import jp.tallevel.core.databinding.NewsCellBindingImpl;
import jp.tallevel.core.databinding.NewsDialogBindingImpl;
import jp.tallevel.core.databinding.NewsEmptyBindingImpl;
import jp.tallevel.core.databinding.PointHistoryCellBindingImpl;
import jp.tallevel.core.databinding.PointHistoryEmptyBindingImpl;
import jp.tallevel.core.databinding.PointHistoryHeaderBindingImpl;
import jp.tallevel.core.databinding.PointHistoryListBindingImpl;
import jp.tallevel.core.databinding.PrefectureChoiceCellBindingImpl;
import jp.tallevel.core.databinding.PrefectureListBindingImpl;
import jp.tallevel.core.databinding.ProfileBindingImpl;
import jp.tallevel.core.databinding.RelatedItemListHeaderBindingImpl;
import jp.tallevel.core.databinding.StaffstartCoordinatesCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartEmptySearchHistoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartHomeTagHeaderBindingImpl;
import jp.tallevel.core.databinding.StaffstartJustEmptyBindingImpl;
import jp.tallevel.core.databinding.StaffstartParentCategoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartRelatedItemCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchCategoryParentCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchHistoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSnsCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSortDisplayCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSortDropdownCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartStaffCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartStaffProfileViewBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagSelectorCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagSelectorEmptyMessageCellBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupCloseConfirmDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupGetCouponDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupUsageDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardStampCellBindingImpl;
import jp.tallevel.core.databinding.StoreAreaBindingImpl;
import jp.tallevel.core.databinding.StoreAreaCellBindingImpl;
import jp.tallevel.core.databinding.StoreAreaEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreAreaListHeaderBindingImpl;
import jp.tallevel.core.databinding.StoreDetailBindingImpl;
import jp.tallevel.core.databinding.StoreLocationCellBindingImpl;
import jp.tallevel.core.databinding.StoreLocationEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreMapBindingImpl;
import jp.tallevel.core.databinding.StoreMapLocationInfoWindowBindingImpl;
import jp.tallevel.core.databinding.StoreSearchActivityBindingImpl;
import jp.tallevel.core.databinding.StoreSearchBindingImpl;
import jp.tallevel.core.databinding.StoreSearchCellBindingImpl;
import jp.tallevel.core.databinding.StoreSearchEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreSearchSectionHeaderBindingImpl;
import jp.tallevel.core.databinding.VideoPlayerBindingImpl;
import jp.tallevel.core.databinding.WebviewProgressDialogLayoutBindingImpl;
import jp.tallevel.core.databinding.YouTubePlayerBindingImpl;

/**
 * Extends the library's DataBinderMapper and keeps no instance state: every table is static, so
 * any number of instances behave alike. It offers three lookup directions: layout id to binding
 * (getDataBinder), tag string to layout id (getLayoutId) and variable id to name
 * (convertBrIdToString). Adding a layout means changing four places in step: a new LAYOUT_
 * constant, its put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the internalGetViewDataBinding
 * method whose block of 50 holds the new id, and a tag entry in InnerLayoutIdLookup. If any one of
 * them is missed, that layout's lookups return null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0. INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a layout it does
   * not hold, and getDataBinder treats only values above 0 as known. The ids run densely from 1 to
   * 189 with no gaps, which is what lets the (id - 1) / 50 arithmetic in getDataBinder spread them
   * over four switch methods of at most fifty cases each. This first id lands in block (1 - 1) /
   * 50 = 0, handled by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACCOUNTCONNECTION = 1;

  private static final int LAYOUT_ACTIVITYBASEWEB = 2;

  private static final int LAYOUT_ACTIVITYBRANDFAVORITE = 3;

  private static final int LAYOUT_ACTIVITYCASSETTE = 4;

  private static final int LAYOUT_ACTIVITYCLOSEBUTTONMODAL = 5;

  private static final int LAYOUT_ACTIVITYCONTENTDETAIL = 6;

  private static final int LAYOUT_ACTIVITYDEDICATEDBARCODE = 7;

  private static final int LAYOUT_ACTIVITYDEVELOP = 8;

  private static final int LAYOUT_ACTIVITYEAPMODAL = 9;

  /**
   * A worked case of the dispatch: activity_main maps to 10, and (10 - 1) / 50 = 0 under integer
   * division, so its binding is built in internalGetViewDataBinding0. These values are this
   * class's private numbering, not resource ids. They are passed only to the private block
   * methods, so they could be renumbered as long as the lookup table, the case labels and the
   * block boundaries all move together.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMGREAPPBARMODAL = 11;

  private static final int LAYOUT_ACTIVITYPROGRESSMODAL = 12;

  private static final int LAYOUT_ACTIVITYRESTORE = 13;

  private static final int LAYOUT_ACTIVITYSCAN = 14;

  private static final int LAYOUT_ACTIVITYSPLASH = 15;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR = 16;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL = 17;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR = 18;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR = 19;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES = 20;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF = 21;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL = 22;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR = 23;

  private static final int LAYOUT_ACTIVITYSTAMPCARD = 24;

  private static final int LAYOUT_ACTIVITYSTOREDETAIL = 25;

  private static final int LAYOUT_ACTIVITYSTOREFAVORITES = 26;

  private static final int LAYOUT_ACTIVITYSTOREMAP = 27;

  private static final int LAYOUT_ACTIVITYVERSION = 28;

  /**
   * back_button_layout takes 29 and close_button_layout later takes 54. Both ids fall in the first
   * two blocks, so their cases sit in internalGetViewDataBinding0 and internalGetViewDataBinding1
   * respectively, even though the two layouts have similar names.
   */
  private static final int LAYOUT_BACKBUTTONLAYOUT = 29;

  private static final int LAYOUT_BANNERCELL = 30;

  private static final int LAYOUT_BANNERIMAGELAYOUT = 31;

  private static final int LAYOUT_BANNERLAYOUT = 32;

  /**
   * Declared before the constant holding 33 because the constants are listed in name order, while
   * the values follow the layout resource names. banner_video_layout sorts ahead of banners_layout
   * because '_' comes before 's' in character order, so banner_video_layout gets 33 and
   * banners_layout gets 34. Declaration order has no effect on behaviour; only the assigned number
   * matters. Both fall in block (33 - 1) / 50 = (34 - 1) / 50 = 0.
   */
  private static final int LAYOUT_BANNERSLAYOUT = 34;

  /**
   * Takes 33, between banner_layout (32) and banners_layout (34). Its case in
   * internalGetViewDataBinding0 sits between the cases for 32 and 34, so the switch reads in
   * numeric order even though this field list does not. Case order inside a switch does not change
   * which case runs.
   */
  private static final int LAYOUT_BANNERVIDEOLAYOUT = 33;

  private static final int LAYOUT_BARCODECOUPONDIALOG = 35;

  private static final int LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE = 36;

  private static final int LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE = 37;

  private static final int LAYOUT_CELLEAPNONE = 38;

  private static final int LAYOUT_CELLITEMCATEGORY = 39;

  private static final int LAYOUT_CELLITEMCATEGORYEMPTY = 40;

  private static final int LAYOUT_CELLITEMCATEGORYGRID = 41;

  private static final int LAYOUT_CELLITEMCATEGORYPICTURECARD = 42;

  private static final int LAYOUT_CELLITEMCHILDCATEGORY = 43;

  private static final int LAYOUT_CELLITEMCHILDCATEGORYEMPTY = 44;

  private static final int LAYOUT_CELLITEMDETAILSPEC = 45;

  private static final int LAYOUT_CELLITEMJUSTEMPTY = 46;

  private static final int LAYOUT_CELLITEMSEARCHRESULTSGRID = 47;

  private static final int LAYOUT_CELLITEMSEARCHRESULTSLABEL = 48;

  private static final int LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 = 0, so cell_navigation_count is still handled by
   * internalGetViewDataBinding0. The subtraction of 1 in getDataBinder is what keeps 50 here.
   * Without it, 50 / 50 = 1 would send this id to internalGetViewDataBinding1, which has no case
   * for it and would return null.
   */
  private static final int LAYOUT_CELLNAVIGATIONCOUNT = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1, so cell_navigation_item is built by
   * internalGetViewDataBinding1. Each full block holds exactly fifty consecutive ids, 51 to 100
   * here. Moving a layout across a block boundary by renumbering requires moving its case to the
   * matching method as well.
   */
  private static final int LAYOUT_CELLNAVIGATIONITEM = 51;

  private static final int LAYOUT_CELLNAVIGATIONLABEL = 52;

  private static final int LAYOUT_CELLRELATEDITEM = 53;

  private static final int LAYOUT_CLOSEBUTTONLAYOUT = 54;

  /**
   * code_pin (55) and code_pin_activity (56) have names where one is a prefix of the other. Their
   * tags, layout/code_pin_0 and layout/code_pin_activity_0, are compared with String.equals on the
   * whole string, so neither can be accepted for the other. They also have separate case labels,
   * so each tag is only ever tested against its own id.
   */
  private static final int LAYOUT_CODEPIN = 55;

  private static final int LAYOUT_CODEPINACTIVITY = 56;

  private static final int LAYOUT_CONTENTBANNERCELL = 57;

  private static final int LAYOUT_CONTENTLIST = 58;

  private static final int LAYOUT_CONTENTNEWSCELL = 59;

  private static final int LAYOUT_CONTENTNEWSCELLMULTICOLUMN = 60;

  private static final int LAYOUT_CONTENTNEWSDETAIL = 61;

  private static final int LAYOUT_CONTENTNEWSPICTURECARDCELL = 62;

  private static final int LAYOUT_COUPONCELL = 63;

  private static final int LAYOUT_COUPONMULTIPLEUSECONFIRMCELL = 64;

  private static final int LAYOUT_COUPONMULTIPLEUSECOUPONCELL = 65;

  private static final int LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL = 66;

  /**
   * 67 is the only id whose layout name begins with customview_. Like every other id, it is looked
   * up purely by number; the prefix has no meaning to the dispatch, which sends it to block (67 -
   * 1) / 50 = 1.
   */
  private static final int LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET = 67;

  /**
   * The two dedicated membership card layouts take 68 and 69, next to each other, and both go to
   * block 1. They are separate resources from membership_card_ean13 (131) and membership_card_qr
   * (134), which sit in block 2 and have their own binding classes.
   */
  private static final int LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13 = 68;

  private static final int LAYOUT_DEDICATEDMEMBERSHIPCARDQR = 69;

  private static final int LAYOUT_DEVELOPBARCODESETTING = 70;

  private static final int LAYOUT_FAVORITEBRANDCELL = 71;

  private static final int LAYOUT_FAVORITEBRANDSEMPTY = 72;

  private static final int LAYOUT_FAVORITESTORECELL = 73;

  private static final int LAYOUT_FAVORITESTORES = 74;

  private static final int LAYOUT_FAVORITESTORESEMPTY = 75;

  private static final int LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD = 76;

  private static final int LAYOUT_FRAGMENTBARCODEQRCOUPON = 77;

  private static final int LAYOUT_FRAGMENTBRANDCONTAINER = 78;

  private static final int LAYOUT_FRAGMENTCASSETTECONTAINER = 79;

  private static final int LAYOUT_FRAGMENTCASSETTEPAGE = 80;

  private static final int LAYOUT_FRAGMENTCONTENT = 81;

  private static final int LAYOUT_FRAGMENTCOUPONACTIVELIST = 82;

  private static final int LAYOUT_FRAGMENTCOUPONCONTAINER = 83;

  private static final int LAYOUT_FRAGMENTCOUPONDETAIL = 84;

  private static final int LAYOUT_FRAGMENTCOUPONINACTIVELIST = 85;

  private static final int LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM = 86;

  private static final int LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY = 87;

  private static final int LAYOUT_FRAGMENTFAVORITEBRANDS = 88;

  private static final int LAYOUT_FRAGMENTITEMCATEGORY = 89;

  private static final int LAYOUT_FRAGMENTITEMCHILDCATEGORY = 90;

  private static final int LAYOUT_FRAGMENTITEMDETAIL = 91;

  private static final int LAYOUT_FRAGMENTITEMSEARCHRESULTS = 92;

  private static final int LAYOUT_FRAGMENTMAINTENANCEMODEL = 93;

  private static final int LAYOUT_FRAGMENTMGREWEBVIEW = 94;

  private static final int LAYOUT_FRAGMENTSCAN = 95;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR = 96;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR = 97;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCONTAINER = 98;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL = 99;

  /**
   * Last id of the second block: (100 - 1) / 50 = 1, so fragment_staffstart_coordinates_list is
   * created in internalGetViewDataBinding1, whose switch ends with this case. The next layout,
   * 101, begins the third block.
   */
  private static final int LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST = 100;

  /**
   * First id of the third block: (101 - 1) / 50 = 2. This routes
   * fragment_staffstart_height_selector to internalGetViewDataBinding2, which covers 101 through
   * 150.
   */
  private static final int LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR = 101;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTHOMETAB = 102;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR = 103;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR = 104;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB = 105;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES = 106;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF = 107;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL = 108;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST = 109;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR = 110;

  private static final int LAYOUT_FRAGMENTSTAMPCARD = 111;

  private static final int LAYOUT_FRAGMENTUPDATEMODEL = 112;

  private static final int LAYOUT_FRAGMENTVERSION = 113;

  private static final int LAYOUT_FRAGMENTWEBVIEWBASE = 114;

  private static final int LAYOUT_GRIDCOUPONCELL = 115;

  private static final int LAYOUT_INFORMATIONCELL = 116;

  private static final int LAYOUT_INFORMATIONDETAIL = 117;

  private static final int LAYOUT_INFORMATIONDIALOG = 118;

  private static final int LAYOUT_INFORMATIONEMPTY = 119;

  private static final int LAYOUT_INFORMATIONLIST = 120;

  private static final int LAYOUT_ITEMDETAILDESCRIPTION = 121;

  private static final int LAYOUT_ITEMDETAILIMAGES = 122;

  private static final int LAYOUT_ITEMDETAILSPEC = 123;

  private static final int LAYOUT_ITEMDETAILTITLE = 124;

  private static final int LAYOUT_ITEMSEARCHVIEW = 125;

  private static final int LAYOUT_MEDIAVIEWER = 126;

  /**
   * membership has the shortest name of its family. Its tag, layout/membership_0, begins like
   * membership_banner_0 and the other membership_ tags, but the exact equals test in its case
   * accepts only that one string. Its id 127 falls in block (127 - 1) / 50 = 2.
   */
  private static final int LAYOUT_MEMBERSHIP = 127;

  private static final int LAYOUT_MEMBERSHIPBANNER = 128;

  private static final int LAYOUT_MEMBERSHIPBANNERS = 129;

  private static final int LAYOUT_MEMBERSHIPCARDCONTAINER = 130;

  /**
   * The membership card variants run from 130 to 135 in name order, with the _orig and _old names
   * interleaved. Each is a separate resource with its own tag and binding class, and the card
   * layouts share no case.
   */
  private static final int LAYOUT_MEMBERSHIPCARDEAN13 = 131;

  private static final int LAYOUT_MEMBERSHIPCARDEAN13ORIG = 132;

  private static final int LAYOUT_MEMBERSHIPCARDOLD = 133;

  private static final int LAYOUT_MEMBERSHIPCARDQR = 134;

  private static final int LAYOUT_MEMBERSHIPCARDQRORIG = 135;

  private static final int LAYOUT_MEMBERSHIPCOUPONNOTIFICATION = 136;

  private static final int LAYOUT_MEMBERSHIPINFORMATION = 137;

  private static final int LAYOUT_MEMBERSHIPPOINT = 138;

  private static final int LAYOUT_NEWSCELL = 139;

  private static final int LAYOUT_NEWSDIALOG = 140;

  private static final int LAYOUT_NEWSEMPTY = 141;

  private static final int LAYOUT_POINTHISTORYCELL = 142;

  private static final int LAYOUT_POINTHISTORYEMPTY = 143;

  private static final int LAYOUT_POINTHISTORYHEADER = 144;

  private static final int LAYOUT_POINTHISTORYLIST = 145;

  private static final int LAYOUT_PREFECTURECHOICECELL = 146;

  private static final int LAYOUT_PREFECTURELIST = 147;

  private static final int LAYOUT_PROFILE = 148;

  private static final int LAYOUT_RELATEDITEMLISTHEADER = 149;

  /**
   * Last id of the third block: (150 - 1) / 50 = 2. The layouts that follow, from 151, continue in
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_STAFFSTARTCOORDINATESCELL = 150;

  /**
   * First id of the fourth and last block: (151 - 1) / 50 = 3. It is handled by
   * internalGetViewDataBinding3, which takes the remaining 39 ids, 151 through 189.
   */
  private static final int LAYOUT_STAFFSTARTEMPTYMESSAGECELL = 151;

  private static final int LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL = 152;

  private static final int LAYOUT_STAFFSTARTHOMETAGHEADER = 153;

  private static final int LAYOUT_STAFFSTARTJUSTEMPTY = 154;

  private static final int LAYOUT_STAFFSTARTPARENTCATEGORYCELL = 155;

  private static final int LAYOUT_STAFFSTARTRELATEDITEMCELL = 156;

  private static final int LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL = 157;

  private static final int LAYOUT_STAFFSTARTSEARCHHISTORYCELL = 158;

  private static final int LAYOUT_STAFFSTARTSEARCHSELECTORCELL = 159;

  private static final int LAYOUT_STAFFSTARTSNSCELL = 160;

  private static final int LAYOUT_STAFFSTARTSORTDISPLAYCELL = 161;

  private static final int LAYOUT_STAFFSTARTSORTDROPDOWNCELL = 162;

  private static final int LAYOUT_STAFFSTARTSTAFFCELL = 163;

  private static final int LAYOUT_STAFFSTARTSTAFFPROFILEVIEW = 164;

  private static final int LAYOUT_STAFFSTARTTAGCELL = 165;

  private static final int LAYOUT_STAFFSTARTTAGSELECTORCELL = 166;

  private static final int LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL = 167;

  /**
   * The four stampcard_popup_ layouts take 168 to 171 and sit together in block 3. Each has its
   * own tag string and binding class, so two of these dialogs never share a binding.
   */
  private static final int LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG = 168;

  private static final int LAYOUT_STAMPCARDPOPUPDIALOG = 169;

  private static final int LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG = 170;

  private static final int LAYOUT_STAMPCARDPOPUPUSAGEDIALOG = 171;

  private static final int LAYOUT_STAMPCARDSTAMPCELL = 172;

  private static final int LAYOUT_STOREAREA = 173;

  private static final int LAYOUT_STOREAREACELL = 174;

  private static final int LAYOUT_STOREAREAEMPTY = 175;

  private static final int LAYOUT_STOREAREALISTHEADER = 176;

  private static final int LAYOUT_STOREDETAIL = 177;

  private static final int LAYOUT_STORELOCATIONCELL = 178;

  private static final int LAYOUT_STORELOCATIONEMPTY = 179;

  private static final int LAYOUT_STOREMAP = 180;

  private static final int LAYOUT_STOREMAPLOCATIONINFOWINDOW = 181;

  /**
   * store_search (182) and store_search_activity (183) are another pair where one name prefixes
   * the other. Their tags differ after "store_search", and the exact comparisons keep them apart
   * in both the switch and InnerLayoutIdLookup.
   */
  private static final int LAYOUT_STORESEARCH = 182;

  private static final int LAYOUT_STORESEARCHACTIVITY = 183;

  private static final int LAYOUT_STORESEARCHCELL = 184;

  private static final int LAYOUT_STORESEARCHEMPTY = 185;

  private static final int LAYOUT_STORESEARCHSECTIONHEADER = 186;

  private static final int LAYOUT_VIDEOPLAYER = 187;

  private static final int LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT = 188;

  /**
   * Highest internal id. It matches the 189 puts into INTERNAL_LAYOUT_ID_LOOKUP and the capacities
   * of both layout tables. Its block is (189 - 1) / 50 = 3. Ids could grow to 200 before the block
   * number reaches 4, which has no case in getDataBinder's switch. Past that, a new case and a new
   * internalGetViewDataBinding method would be needed for those layouts to be found.
   */
  private static final int LAYOUT_YOUTUBEPLAYER = 189;

  /**
   * Translates a resource id from R.layout into this class's internal id. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so a lookup among 189 keys takes about 8
   * comparisons and no boxing. The initial capacity of 189 equals the number of puts below, so
   * filling the table never grows its arrays. A missing key reads back as 0, a value no layout is
   * given.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(189);

  static {
    // The table is filled once, when the class is initialized and before any method can read it.
    // The puts may come in any key order, because SparseIntArray places each key in sorted
    // position itself. If the same R.layout id were put twice, the later put would replace the
    // earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_connection, LAYOUT_ACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_web, LAYOUT_ACTIVITYBASEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_brand_favorite, LAYOUT_ACTIVITYBRANDFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cassette, LAYOUT_ACTIVITYCASSETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_close_button_modal, LAYOUT_ACTIVITYCLOSEBUTTONMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content_detail, LAYOUT_ACTIVITYCONTENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dedicated_barcode, LAYOUT_ACTIVITYDEDICATEDBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_develop, LAYOUT_ACTIVITYDEVELOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eap_modal, LAYOUT_ACTIVITYEAPMODAL);
    // activity_main receives internal id 10 here. A later getDataBinder call with
    // R.layout.activity_main reads 10 back, passes the > 0 test and is dispatched to block 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mgre_appbar_modal, LAYOUT_ACTIVITYMGREAPPBARMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_progress_modal, LAYOUT_ACTIVITYPROGRESSMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_restore, LAYOUT_ACTIVITYRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_category_selector, LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_coordinate_detail, LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_height_selector, LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_item_selector, LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_search_coordinates, LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_search_staff, LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_staff_detail, LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staffstart_tag_selector, LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stampcard, LAYOUT_ACTIVITYSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_detail, LAYOUT_ACTIVITYSTOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_favorites, LAYOUT_ACTIVITYSTOREFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_map, LAYOUT_ACTIVITYSTOREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version, LAYOUT_ACTIVITYVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.back_button_layout, LAYOUT_BACKBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_cell, LAYOUT_BANNERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_image_layout, LAYOUT_BANNERIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_layout, LAYOUT_BANNERLAYOUT);
    // banner_video_layout gets 33 and banners_layout gets 34 on the next line. The puts follow the
    // layout names, and the field declarations, which list these two the other way round, do not
    // change which number each layout receives.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_video_layout, LAYOUT_BANNERVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banners_layout, LAYOUT_BANNERSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.barcode_coupon_dialog, LAYOUT_BARCODECOUPONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_coupon_active_empty_message, LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_coupon_inactive_empty_message, LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_eap_none, LAYOUT_CELLEAPNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_category, LAYOUT_CELLITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_category_empty, LAYOUT_CELLITEMCATEGORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_category_grid, LAYOUT_CELLITEMCATEGORYGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_category_picture_card, LAYOUT_CELLITEMCATEGORYPICTURECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_child_category, LAYOUT_CELLITEMCHILDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_child_category_empty, LAYOUT_CELLITEMCHILDCATEGORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_detail_spec, LAYOUT_CELLITEMDETAILSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_just_empty, LAYOUT_CELLITEMJUSTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_search_results_grid, LAYOUT_CELLITEMSEARCHRESULTSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_item_search_results_label, LAYOUT_CELLITEMSEARCHRESULTSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_navigation_account_connection, LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_navigation_count, LAYOUT_CELLNAVIGATIONCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_navigation_item, LAYOUT_CELLNAVIGATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_navigation_label, LAYOUT_CELLNAVIGATIONLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_related_item, LAYOUT_CELLRELATEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.close_button_layout, LAYOUT_CLOSEBUTTONLAYOUT);
    // code_pin gets 55 and code_pin_activity gets 56. They are separate resources with separate
    // bindings, CodePinBindingImpl and CodePinActivityBindingImpl, so sharing a name prefix does
    // not link them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_pin, LAYOUT_CODEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_pin_activity, LAYOUT_CODEPINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_banner_cell, LAYOUT_CONTENTBANNERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_list, LAYOUT_CONTENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_news_cell, LAYOUT_CONTENTNEWSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_news_cell_multi_column, LAYOUT_CONTENTNEWSCELLMULTICOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_news_detail, LAYOUT_CONTENTNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_news_picture_card_cell, LAYOUT_CONTENTNEWSPICTURECARDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_cell, LAYOUT_COUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_multiple_use_confirm_cell, LAYOUT_COUPONMULTIPLEUSECONFIRMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_multiple_use_coupon_cell, LAYOUT_COUPONMULTIPLEUSECOUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_multiple_use_member_barcode_cell, LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customview_staffstart_recommend_widget, LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dedicated_membership_card_ean13, LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dedicated_membership_card_qr, LAYOUT_DEDICATEDMEMBERSHIPCARDQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_barcode_setting, LAYOUT_DEVELOPBARCODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_brand_cell, LAYOUT_FAVORITEBRANDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_brands_empty, LAYOUT_FAVORITEBRANDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_store_cell, LAYOUT_FAVORITESTORECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_stores, LAYOUT_FAVORITESTORES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_stores_empty, LAYOUT_FAVORITESTORESEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_connection_standard, LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_qr_coupon, LAYOUT_FRAGMENTBARCODEQRCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brand_container, LAYOUT_FRAGMENTBRANDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cassette_container, LAYOUT_FRAGMENTCASSETTECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cassette_page, LAYOUT_FRAGMENTCASSETTEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content, LAYOUT_FRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_active_list, LAYOUT_FRAGMENTCOUPONACTIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_container, LAYOUT_FRAGMENTCOUPONCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_detail, LAYOUT_FRAGMENTCOUPONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_inactive_list, LAYOUT_FRAGMENTCOUPONINACTIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_multiple_use_confirm, LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_multiple_use_display, LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_brands, LAYOUT_FRAGMENTFAVORITEBRANDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_category, LAYOUT_FRAGMENTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_child_category, LAYOUT_FRAGMENTITEMCHILDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_detail, LAYOUT_FRAGMENTITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_search_results, LAYOUT_FRAGMENTITEMSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maintenance_model, LAYOUT_FRAGMENTMAINTENANCEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mgre_webview, LAYOUT_FRAGMENTMGREWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan, LAYOUT_FRAGMENTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_category_selector, LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_child_category_selector, LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_container, LAYOUT_FRAGMENTSTAFFSTARTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_coordinate_detail, LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_coordinates_list, LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_height_selector, LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_home_tab, LAYOUT_FRAGMENTSTAFFSTARTHOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_item_selector, LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_parent_category_selector, LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_recommends_tab, LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_search_coordinates, LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_search_staff, LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_staff_detail, LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_staff_list, LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffstart_tag_selector, LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stampcard, LAYOUT_FRAGMENTSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_model, LAYOUT_FRAGMENTUPDATEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_version, LAYOUT_FRAGMENTVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview_base, LAYOUT_FRAGMENTWEBVIEWBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_coupon_cell, LAYOUT_GRIDCOUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_cell, LAYOUT_INFORMATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_detail, LAYOUT_INFORMATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_dialog, LAYOUT_INFORMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_empty, LAYOUT_INFORMATIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.information_list, LAYOUT_INFORMATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_description, LAYOUT_ITEMDETAILDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_images, LAYOUT_ITEMDETAILIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_spec, LAYOUT_ITEMDETAILSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_title, LAYOUT_ITEMDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_view, LAYOUT_ITEMSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_viewer, LAYOUT_MEDIAVIEWER);
    // The membership layouts take 127 through 138 in one run. All twelve land in block 2 together,
    // since (127 - 1) / 50 = 2 and (138 - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership, LAYOUT_MEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_banner, LAYOUT_MEMBERSHIPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_banners, LAYOUT_MEMBERSHIPBANNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_container, LAYOUT_MEMBERSHIPCARDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_ean13, LAYOUT_MEMBERSHIPCARDEAN13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_ean13_orig, LAYOUT_MEMBERSHIPCARDEAN13ORIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_old, LAYOUT_MEMBERSHIPCARDOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_qr, LAYOUT_MEMBERSHIPCARDQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_card_qr_orig, LAYOUT_MEMBERSHIPCARDQRORIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_coupon_notification, LAYOUT_MEMBERSHIPCOUPONNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_information, LAYOUT_MEMBERSHIPINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_point, LAYOUT_MEMBERSHIPPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_cell, LAYOUT_NEWSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_dialog, LAYOUT_NEWSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_empty, LAYOUT_NEWSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_history_cell, LAYOUT_POINTHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_history_empty, LAYOUT_POINTHISTORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_history_header, LAYOUT_POINTHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_history_list, LAYOUT_POINTHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prefecture_choice_cell, LAYOUT_PREFECTURECHOICECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prefecture_list, LAYOUT_PREFECTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile, LAYOUT_PROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.related_item_list_header, LAYOUT_RELATEDITEMLISTHEADER);
    // The id for this layout is 150, the last id built in internalGetViewDataBinding2. The layout
    // on the next line, at 151, and every one after it are built in internalGetViewDataBinding3.
    // Layouts whose names share a prefix can therefore be split across two methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_coordinates_cell, LAYOUT_STAFFSTARTCOORDINATESCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_empty_message_cell, LAYOUT_STAFFSTARTEMPTYMESSAGECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_empty_search_history_cell, LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_home_tag_header, LAYOUT_STAFFSTARTHOMETAGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_just_empty, LAYOUT_STAFFSTARTJUSTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_parent_category_cell, LAYOUT_STAFFSTARTPARENTCATEGORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_related_item_cell, LAYOUT_STAFFSTARTRELATEDITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_search_category_parent_cell, LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_search_history_cell, LAYOUT_STAFFSTARTSEARCHHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_search_selector_cell, LAYOUT_STAFFSTARTSEARCHSELECTORCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_sns_cell, LAYOUT_STAFFSTARTSNSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_sort_display_cell, LAYOUT_STAFFSTARTSORTDISPLAYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_sort_dropdown_cell, LAYOUT_STAFFSTARTSORTDROPDOWNCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_staff_cell, LAYOUT_STAFFSTARTSTAFFCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_staff_profile_view, LAYOUT_STAFFSTARTSTAFFPROFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_tag_cell, LAYOUT_STAFFSTARTTAGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_tag_selector_cell, LAYOUT_STAFFSTARTTAGSELECTORCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staffstart_tag_selector_empty_message_cell, LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_popup_close_confirm_dialog, LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_popup_dialog, LAYOUT_STAMPCARDPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_popup_get_coupon_dialog, LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_popup_usage_dialog, LAYOUT_STAMPCARDPOPUPUSAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stampcard_stamp_cell, LAYOUT_STAMPCARDSTAMPCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_area, LAYOUT_STOREAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_area_cell, LAYOUT_STOREAREACELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_area_empty, LAYOUT_STOREAREAEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_area_list_header, LAYOUT_STOREAREALISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_detail, LAYOUT_STOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_location_cell, LAYOUT_STORELOCATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_location_empty, LAYOUT_STORELOCATIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_map, LAYOUT_STOREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_map_location_info_window, LAYOUT_STOREMAPLOCATIONINFOWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search, LAYOUT_STORESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_activity, LAYOUT_STORESEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_cell, LAYOUT_STORESEARCHCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_empty, LAYOUT_STORESEARCHEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_search_section_header, LAYOUT_STORESEARCHSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_player, LAYOUT_VIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_progress_dialog_layout, LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT);
    // Last of the 189 entries. After this static block the table is never written again. Class
    // initialization completes before any method reads the table, so every caller sees the same
    // complete contents.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.you_tube_player, LAYOUT_YOUTUBEPLAYER);
  }

  /**
   * Builds the binding for internal ids 1 to 50, the first block. For the matched id it compares
   * the root view's tag with the one expected string. On a match it constructs that layout's
   * BindingImpl with the given component and view. On a mismatch it throws
   * IllegalArgumentException naming the layout and the received tag. The tag is non-null here
   * because getDataBinder rejects a null tag before calling.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case either returns or throws, so no case falls through into the next. Control reaches
    // the end of this switch only for an id without a case.
    switch(internalId) {
      // Worked case: a view tagged "layout/account_connection_0" makes the equals test true, and a
      // new AccountConnectionBindingImpl is returned. The constant string sits on the left, so
      // equals runs on it. A tag of another type, such as an Integer, therefore compares unequal
      // instead of failing.
      case  LAYOUT_ACCOUNTCONNECTION: {
        if ("layout/account_connection_0".equals(tag)) {
          return new AccountConnectionBindingImpl(component, view);
        }
        // Reached with any other tag, for example "layout/account_connection_1" or
        // "layout/activity_main_0". The message concatenates the tag's string form, so the
        // received value appears in the exception text. No binding is created.
        throw new IllegalArgumentException("The tag for account_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASEWEB: {
        if ("layout/activity_base_web_0".equals(tag)) {
          return new ActivityBaseWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBRANDFAVORITE: {
        if ("layout/activity_brand_favorite_0".equals(tag)) {
          return new ActivityBrandFavoriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_brand_favorite is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCASSETTE: {
        if ("layout/activity_cassette_0".equals(tag)) {
          return new ActivityCassetteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cassette is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOSEBUTTONMODAL: {
        if ("layout/activity_close_button_modal_0".equals(tag)) {
          return new ActivityCloseButtonModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_close_button_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTENTDETAIL: {
        if ("layout/activity_content_detail_0".equals(tag)) {
          return new ActivityContentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_content_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEDICATEDBARCODE: {
        if ("layout/activity_dedicated_barcode_0".equals(tag)) {
          return new ActivityDedicatedBarcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dedicated_barcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVELOP: {
        if ("layout/activity_develop_0".equals(tag)) {
          return new ActivityDevelopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_develop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEAPMODAL: {
        if ("layout/activity_eap_modal_0".equals(tag)) {
          return new ActivityEapModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eap_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMGREAPPBARMODAL: {
        if ("layout/activity_mgre_appbar_modal_0".equals(tag)) {
          return new ActivityMgreAppbarModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mgre_appbar_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROGRESSMODAL: {
        if ("layout/activity_progress_modal_0".equals(tag)) {
          return new ActivityProgressModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_progress_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESTORE: {
        if ("layout/activity_restore_0".equals(tag)) {
          return new ActivityRestoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCAN: {
        if ("layout/activity_scan_0".equals(tag)) {
          return new ActivityScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR: {
        if ("layout/activity_staffstart_category_selector_0".equals(tag)) {
          return new ActivityStaffstartCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL: {
        if ("layout/activity_staffstart_coordinate_detail_0".equals(tag)) {
          return new ActivityStaffstartCoordinateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_coordinate_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR: {
        if ("layout/activity_staffstart_height_selector_0".equals(tag)) {
          return new ActivityStaffstartHeightSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_height_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR: {
        if ("layout/activity_staffstart_item_selector_0".equals(tag)) {
          return new ActivityStaffstartItemSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_item_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES: {
        if ("layout/activity_staffstart_search_coordinates_0".equals(tag)) {
          return new ActivityStaffstartSearchCoordinatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_search_coordinates is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF: {
        if ("layout/activity_staffstart_search_staff_0".equals(tag)) {
          return new ActivityStaffstartSearchStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_search_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL: {
        if ("layout/activity_staffstart_staff_detail_0".equals(tag)) {
          return new ActivityStaffstartStaffDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_staff_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR: {
        if ("layout/activity_staffstart_tag_selector_0".equals(tag)) {
          return new ActivityStaffstartTagSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_tag_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAMPCARD: {
        if ("layout/activity_stampcard_0".equals(tag)) {
          return new ActivityStampcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stampcard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREDETAIL: {
        if ("layout/activity_store_detail_0".equals(tag)) {
          return new ActivityStoreDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREFAVORITES: {
        if ("layout/activity_store_favorites_0".equals(tag)) {
          return new ActivityStoreFavoritesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREMAP: {
        if ("layout/activity_store_map_0".equals(tag)) {
          return new ActivityStoreMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERSION: {
        if ("layout/activity_version_0".equals(tag)) {
          return new ActivityVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_version is invalid. Received: " + tag);
      }
      case  LAYOUT_BACKBUTTONLAYOUT: {
        if ("layout/back_button_layout_0".equals(tag)) {
          return new BackButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for back_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERCELL: {
        if ("layout/banner_cell_0".equals(tag)) {
          return new BannerCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERIMAGELAYOUT: {
        if ("layout/banner_image_layout_0".equals(tag)) {
          return new BannerImageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_image_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERLAYOUT: {
        if ("layout/banner_layout_0".equals(tag)) {
          return new BannerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_layout is invalid. Received: " + tag);
      }
      // Case 33 sits between cases 32 and 34, in numeric order. The id chose this case; the tag
      // only confirms that the view was built from banner_video_layout.
      case  LAYOUT_BANNERVIDEOLAYOUT: {
        if ("layout/banner_video_layout_0".equals(tag)) {
          return new BannerVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_video_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERSLAYOUT: {
        if ("layout/banners_layout_0".equals(tag)) {
          return new BannersLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banners_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BARCODECOUPONDIALOG: {
        if ("layout/barcode_coupon_dialog_0".equals(tag)) {
          return new BarcodeCouponDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for barcode_coupon_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE: {
        if ("layout/cell_coupon_active_empty_message_0".equals(tag)) {
          return new CellCouponActiveEmptyMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_coupon_active_empty_message is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE: {
        if ("layout/cell_coupon_inactive_empty_message_0".equals(tag)) {
          return new CellCouponInactiveEmptyMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_coupon_inactive_empty_message is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLEAPNONE: {
        if ("layout/cell_eap_none_0".equals(tag)) {
          return new CellEapNoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_eap_none is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORY: {
        if ("layout/cell_item_category_0".equals(tag)) {
          return new CellItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYEMPTY: {
        if ("layout/cell_item_category_empty_0".equals(tag)) {
          return new CellItemCategoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYGRID: {
        if ("layout/cell_item_category_grid_0".equals(tag)) {
          return new CellItemCategoryGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYPICTURECARD: {
        if ("layout/cell_item_category_picture_card_0".equals(tag)) {
          return new CellItemCategoryPictureCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_picture_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCHILDCATEGORY: {
        if ("layout/cell_item_child_category_0".equals(tag)) {
          return new CellItemChildCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_child_category is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCHILDCATEGORYEMPTY: {
        if ("layout/cell_item_child_category_empty_0".equals(tag)) {
          return new CellItemChildCategoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_child_category_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMDETAILSPEC: {
        if ("layout/cell_item_detail_spec_0".equals(tag)) {
          return new CellItemDetailSpecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_detail_spec is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMJUSTEMPTY: {
        if ("layout/cell_item_just_empty_0".equals(tag)) {
          return new CellItemJustEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_just_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMSEARCHRESULTSGRID: {
        if ("layout/cell_item_search_results_grid_0".equals(tag)) {
          return new CellItemSearchResultsGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_search_results_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMSEARCHRESULTSLABEL: {
        if ("layout/cell_item_search_results_label_0".equals(tag)) {
          return new CellItemSearchResultsLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_search_results_label is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION: {
        if ("layout/cell_navigation_account_connection_0".equals(tag)) {
          return new CellNavigationAccountConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_account_connection is invalid. Received: " + tag);
      }
      // Id 50 is the last id in this method's range. getDataBinder sends 51 onwards to
      // internalGetViewDataBinding1, so no case for 51 appears here.
      case  LAYOUT_CELLNAVIGATIONCOUNT: {
        if ("layout/cell_navigation_count_0".equals(tag)) {
          return new CellNavigationCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_count is invalid. Received: " + tag);
      }
    }
    // Every id from 1 to 50 has a case above. This return is therefore reached only if an id
    // outside that range is passed in, and getDataBinder passes this method only ids whose block
    // number is 0.
    return null;
  }

  /**
   * Same shape as internalGetViewDataBinding0, for ids 51 to 100: match the id, check the tag,
   * then build or throw. The division into blocks of 50 comes from getDataBinder's arithmetic. A
   * layout's case must live in the method for its block, or getDataBinder returns null for that
   * layout.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51 begins this block. The tag "layout/cell_navigation_item_0" differs from
      // "layout/cell_navigation_label_0" in the next case, and the exact comparison tells them
      // apart.
      case  LAYOUT_CELLNAVIGATIONITEM: {
        if ("layout/cell_navigation_item_0".equals(tag)) {
          return new CellNavigationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVIGATIONLABEL: {
        if ("layout/cell_navigation_label_0".equals(tag)) {
          return new CellNavigationLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_label is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLRELATEDITEM: {
        if ("layout/cell_related_item_0".equals(tag)) {
          return new CellRelatedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_related_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOSEBUTTONLAYOUT: {
        if ("layout/close_button_layout_0".equals(tag)) {
          return new CloseButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for close_button_layout is invalid. Received: " + tag);
      }
      // Only "layout/code_pin_0" is accepted here. "layout/code_pin_activity_0" begins with
      // code_pin but fails this equals test, and it is tested only under id 56 in the next case
      // anyway.
      case  LAYOUT_CODEPIN: {
        if ("layout/code_pin_0".equals(tag)) {
          return new CodePinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_CODEPINACTIVITY: {
        if ("layout/code_pin_activity_0".equals(tag)) {
          return new CodePinActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_pin_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTBANNERCELL: {
        if ("layout/content_banner_cell_0".equals(tag)) {
          return new ContentBannerCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_banner_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTLIST: {
        if ("layout/content_list_0".equals(tag)) {
          return new ContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSCELL: {
        if ("layout/content_news_cell_0".equals(tag)) {
          return new ContentNewsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSCELLMULTICOLUMN: {
        if ("layout/content_news_cell_multi_column_0".equals(tag)) {
          return new ContentNewsCellMultiColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_cell_multi_column is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSDETAIL: {
        if ("layout/content_news_detail_0".equals(tag)) {
          return new ContentNewsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSPICTURECARDCELL: {
        if ("layout/content_news_picture_card_cell_0".equals(tag)) {
          return new ContentNewsPictureCardCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_picture_card_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONCELL: {
        if ("layout/coupon_cell_0".equals(tag)) {
          return new CouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSECONFIRMCELL: {
        if ("layout/coupon_multiple_use_confirm_cell_0".equals(tag)) {
          return new CouponMultipleUseConfirmCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_confirm_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSECOUPONCELL: {
        if ("layout/coupon_multiple_use_coupon_cell_0".equals(tag)) {
          return new CouponMultipleUseCouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL: {
        if ("layout/coupon_multiple_use_member_barcode_cell_0".equals(tag)) {
          return new CouponMultipleUseMemberBarcodeCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_member_barcode_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET: {
        if ("layout/customview_staffstart_recommend_widget_0".equals(tag)) {
          return new CustomviewStaffstartRecommendWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customview_staffstart_recommend_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13: {
        if ("layout/dedicated_membership_card_ean13_0".equals(tag)) {
          return new DedicatedMembershipCardEan13BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dedicated_membership_card_ean13 is invalid. Received: " + tag);
      }
      case  LAYOUT_DEDICATEDMEMBERSHIPCARDQR: {
        if ("layout/dedicated_membership_card_qr_0".equals(tag)) {
          return new DedicatedMembershipCardQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dedicated_membership_card_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVELOPBARCODESETTING: {
        if ("layout/develop_barcode_setting_0".equals(tag)) {
          return new DevelopBarcodeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for develop_barcode_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEBRANDCELL: {
        if ("layout/favorite_brand_cell_0".equals(tag)) {
          return new FavoriteBrandCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_brand_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEBRANDSEMPTY: {
        if ("layout/favorite_brands_empty_0".equals(tag)) {
          return new FavoriteBrandsEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_brands_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITESTORECELL: {
        if ("layout/favorite_store_cell_0".equals(tag)) {
          return new FavoriteStoreCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_store_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITESTORES: {
        if ("layout/favorite_stores_0".equals(tag)) {
          return new FavoriteStoresBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_stores is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITESTORESEMPTY: {
        if ("layout/favorite_stores_empty_0".equals(tag)) {
          return new FavoriteStoresEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_stores_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD: {
        if ("layout/fragment_account_connection_standard_0".equals(tag)) {
          return new FragmentAccountConnectionStandardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_connection_standard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBARCODEQRCOUPON: {
        if ("layout/fragment_barcode_qr_coupon_0".equals(tag)) {
          return new FragmentBarcodeQrCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_barcode_qr_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBRANDCONTAINER: {
        if ("layout/fragment_brand_container_0".equals(tag)) {
          return new FragmentBrandContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brand_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASSETTECONTAINER: {
        if ("layout/fragment_cassette_container_0".equals(tag)) {
          return new FragmentCassetteContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cassette_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASSETTEPAGE: {
        if ("layout/fragment_cassette_page_0".equals(tag)) {
          return new FragmentCassettePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cassette_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTENT: {
        if ("layout/fragment_content_0".equals(tag)) {
          return new FragmentContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONACTIVELIST: {
        if ("layout/fragment_coupon_active_list_0".equals(tag)) {
          return new FragmentCouponActiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_active_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONCONTAINER: {
        if ("layout/fragment_coupon_container_0".equals(tag)) {
          return new FragmentCouponContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONDETAIL: {
        if ("layout/fragment_coupon_detail_0".equals(tag)) {
          return new FragmentCouponDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONINACTIVELIST: {
        if ("layout/fragment_coupon_inactive_list_0".equals(tag)) {
          return new FragmentCouponInactiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_inactive_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM: {
        if ("layout/fragment_coupon_multiple_use_confirm_0".equals(tag)) {
          return new FragmentCouponMultipleUseConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_multiple_use_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY: {
        if ("layout/fragment_coupon_multiple_use_display_0".equals(tag)) {
          return new FragmentCouponMultipleUseDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_multiple_use_display is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVORITEBRANDS: {
        if ("layout/fragment_favorite_brands_0".equals(tag)) {
          return new FragmentFavoriteBrandsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_brands is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMCATEGORY: {
        if ("layout/fragment_item_category_0".equals(tag)) {
          return new FragmentItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMCHILDCATEGORY: {
        if ("layout/fragment_item_child_category_0".equals(tag)) {
          return new FragmentItemChildCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_child_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMDETAIL: {
        if ("layout/fragment_item_detail_0".equals(tag)) {
          return new FragmentItemDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMSEARCHRESULTS: {
        if ("layout/fragment_item_search_results_0".equals(tag)) {
          return new FragmentItemSearchResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_search_results is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINTENANCEMODEL: {
        if ("layout/fragment_maintenance_model_0".equals(tag)) {
          return new FragmentMaintenanceModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_maintenance_model is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMGREWEBVIEW: {
        if ("layout/fragment_mgre_webview_0".equals(tag)) {
          return new FragmentMgreWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mgre_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCAN: {
        if ("layout/fragment_scan_0".equals(tag)) {
          return new FragmentScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_category_selector_0".equals(tag)) {
          return new FragmentStaffstartCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_child_category_selector_0".equals(tag)) {
          return new FragmentStaffstartChildCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_child_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCONTAINER: {
        if ("layout/fragment_staffstart_container_0".equals(tag)) {
          return new FragmentStaffstartContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL: {
        if ("layout/fragment_staffstart_coordinate_detail_0".equals(tag)) {
          return new FragmentStaffstartCoordinateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_coordinate_detail is invalid. Received: " + tag);
      }
      // Id 100 closes this block: (100 - 1) / 50 = 1 keeps it here, while 101 moves to
      // internalGetViewDataBinding2.
      case  LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST: {
        if ("layout/fragment_staffstart_coordinates_list_0".equals(tag)) {
          return new FragmentStaffstartCoordinatesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_coordinates_list is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51 to 100, because every id in that range has a case above.
    return null;
  }

  /**
   * Third block, ids 101 to 150. Like the others, it receives the tag already checked as non-null
   * and the component unchanged from getDataBinder. It passes the component and view straight to
   * the chosen BindingImpl constructor without inspecting them.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 is the first id this method handles, since (101 - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR: {
        if ("layout/fragment_staffstart_height_selector_0".equals(tag)) {
          return new FragmentStaffstartHeightSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_height_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTHOMETAB: {
        if ("layout/fragment_staffstart_home_tab_0".equals(tag)) {
          return new FragmentStaffstartHomeTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_home_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR: {
        if ("layout/fragment_staffstart_item_selector_0".equals(tag)) {
          return new FragmentStaffstartItemSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_item_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_parent_category_selector_0".equals(tag)) {
          return new FragmentStaffstartParentCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_parent_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB: {
        if ("layout/fragment_staffstart_recommends_tab_0".equals(tag)) {
          return new FragmentStaffstartRecommendsTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_recommends_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES: {
        if ("layout/fragment_staffstart_search_coordinates_0".equals(tag)) {
          return new FragmentStaffstartSearchCoordinatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_search_coordinates is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF: {
        if ("layout/fragment_staffstart_search_staff_0".equals(tag)) {
          return new FragmentStaffstartSearchStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_search_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL: {
        if ("layout/fragment_staffstart_staff_detail_0".equals(tag)) {
          return new FragmentStaffstartStaffDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_staff_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST: {
        if ("layout/fragment_staffstart_staff_list_0".equals(tag)) {
          return new FragmentStaffstartStaffListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_staff_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR: {
        if ("layout/fragment_staffstart_tag_selector_0".equals(tag)) {
          return new FragmentStaffstartTagSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_tag_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAMPCARD: {
        if ("layout/fragment_stampcard_0".equals(tag)) {
          return new FragmentStampcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stampcard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPDATEMODEL: {
        if ("layout/fragment_update_model_0".equals(tag)) {
          return new FragmentUpdateModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_model is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERSION: {
        if ("layout/fragment_version_0".equals(tag)) {
          return new FragmentVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_version is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEWBASE: {
        if ("layout/fragment_webview_base_0".equals(tag)) {
          return new FragmentWebviewBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_base is invalid. Received: " + tag);
      }
      case  LAYOUT_GRIDCOUPONCELL: {
        if ("layout/grid_coupon_cell_0".equals(tag)) {
          return new GridCouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for grid_coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONCELL: {
        if ("layout/information_cell_0".equals(tag)) {
          return new InformationCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONDETAIL: {
        if ("layout/information_detail_0".equals(tag)) {
          return new InformationDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONDIALOG: {
        if ("layout/information_dialog_0".equals(tag)) {
          return new InformationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONEMPTY: {
        if ("layout/information_empty_0".equals(tag)) {
          return new InformationEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONLIST: {
        if ("layout/information_list_0".equals(tag)) {
          return new InformationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILDESCRIPTION: {
        if ("layout/item_detail_description_0".equals(tag)) {
          return new ItemDetailDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILIMAGES: {
        if ("layout/item_detail_images_0".equals(tag)) {
          return new ItemDetailImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_images is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILSPEC: {
        if ("layout/item_detail_spec_0".equals(tag)) {
          return new ItemDetailSpecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_spec is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILTITLE: {
        if ("layout/item_detail_title_0".equals(tag)) {
          return new ItemDetailTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHVIEW: {
        if ("layout/item_search_view_0".equals(tag)) {
          return new ItemSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAVIEWER: {
        if ("layout/media_viewer_0".equals(tag)) {
          return new MediaViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_viewer is invalid. Received: " + tag);
      }
      // Only the exact string "layout/membership_0" builds MembershipBindingImpl. A view tagged
      // "layout/membership_banner_0" but passed with R.layout.membership reaches this case by its
      // id and throws, because the id chose the case and the tag only validates it.
      case  LAYOUT_MEMBERSHIP: {
        if ("layout/membership_0".equals(tag)) {
          return new MembershipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPBANNER: {
        if ("layout/membership_banner_0".equals(tag)) {
          return new MembershipBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPBANNERS: {
        if ("layout/membership_banners_0".equals(tag)) {
          return new MembershipBannersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_banners is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDCONTAINER: {
        if ("layout/membership_card_container_0".equals(tag)) {
          return new MembershipCardContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_container is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDEAN13: {
        if ("layout/membership_card_ean13_0".equals(tag)) {
          return new MembershipCardEan13BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_ean13 is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDEAN13ORIG: {
        if ("layout/membership_card_ean13_orig_0".equals(tag)) {
          return new MembershipCardEan13OrigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_ean13_orig is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDOLD: {
        if ("layout/membership_card_old_0".equals(tag)) {
          return new MembershipCardOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_old is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDQR: {
        if ("layout/membership_card_qr_0".equals(tag)) {
          return new MembershipCardQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDQRORIG: {
        if ("layout/membership_card_qr_orig_0".equals(tag)) {
          return new MembershipCardQrOrigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_qr_orig is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCOUPONNOTIFICATION: {
        if ("layout/membership_coupon_notification_0".equals(tag)) {
          return new MembershipCouponNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_coupon_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPINFORMATION: {
        if ("layout/membership_information_0".equals(tag)) {
          return new MembershipInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_information is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPPOINT: {
        if ("layout/membership_point_0".equals(tag)) {
          return new MembershipPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_point is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSCELL: {
        if ("layout/news_cell_0".equals(tag)) {
          return new NewsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSDIALOG: {
        if ("layout/news_dialog_0".equals(tag)) {
          return new NewsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSEMPTY: {
        if ("layout/news_empty_0".equals(tag)) {
          return new NewsEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYCELL: {
        if ("layout/point_history_cell_0".equals(tag)) {
          return new PointHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYEMPTY: {
        if ("layout/point_history_empty_0".equals(tag)) {
          return new PointHistoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYHEADER: {
        if ("layout/point_history_header_0".equals(tag)) {
          return new PointHistoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_header is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYLIST: {
        if ("layout/point_history_list_0".equals(tag)) {
          return new PointHistoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFECTURECHOICECELL: {
        if ("layout/prefecture_choice_cell_0".equals(tag)) {
          return new PrefectureChoiceCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prefecture_choice_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFECTURELIST: {
        if ("layout/prefecture_list_0".equals(tag)) {
          return new PrefectureListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prefecture_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILE: {
        if ("layout/profile_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile is invalid. Received: " + tag);
      }
      case  LAYOUT_RELATEDITEMLISTHEADER: {
        if ("layout/related_item_list_header_0".equals(tag)) {
          return new RelatedItemListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for related_item_list_header is invalid. Received: " + tag);
      }
      // Id 150 is the last id handled here. The cells continue at 151 in
      // internalGetViewDataBinding3.
      case  LAYOUT_STAFFSTARTCOORDINATESCELL: {
        if ("layout/staffstart_coordinates_cell_0".equals(tag)) {
          return new StaffstartCoordinatesCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_coordinates_cell is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 101 to 150, because each id in that range has a case above.
    return null;
  }

  /**
   * Fourth and final block, ids 151 to 189, with 39 cases rather than 50. getDataBinder would also
   * send ids 190 to 200 here, but they have no case, so they would reach the final return null.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 151 is the first in this block: (151 - 1) / 50 = 3.
      case  LAYOUT_STAFFSTARTEMPTYMESSAGECELL: {
        if ("layout/staffstart_empty_message_cell_0".equals(tag)) {
          return new StaffstartEmptyMessageCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_empty_message_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL: {
        if ("layout/staffstart_empty_search_history_cell_0".equals(tag)) {
          return new StaffstartEmptySearchHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_empty_search_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTHOMETAGHEADER: {
        if ("layout/staffstart_home_tag_header_0".equals(tag)) {
          return new StaffstartHomeTagHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_home_tag_header is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTJUSTEMPTY: {
        if ("layout/staffstart_just_empty_0".equals(tag)) {
          return new StaffstartJustEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_just_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTPARENTCATEGORYCELL: {
        if ("layout/staffstart_parent_category_cell_0".equals(tag)) {
          return new StaffstartParentCategoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_parent_category_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTRELATEDITEMCELL: {
        if ("layout/staffstart_related_item_cell_0".equals(tag)) {
          return new StaffstartRelatedItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_related_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL: {
        if ("layout/staffstart_search_category_parent_cell_0".equals(tag)) {
          return new StaffstartSearchCategoryParentCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_category_parent_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSEARCHHISTORYCELL: {
        if ("layout/staffstart_search_history_cell_0".equals(tag)) {
          return new StaffstartSearchHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSEARCHSELECTORCELL: {
        if ("layout/staffstart_search_selector_cell_0".equals(tag)) {
          return new StaffstartSearchSelectorCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_selector_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSNSCELL: {
        if ("layout/staffstart_sns_cell_0".equals(tag)) {
          return new StaffstartSnsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sns_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSORTDISPLAYCELL: {
        if ("layout/staffstart_sort_display_cell_0".equals(tag)) {
          return new StaffstartSortDisplayCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sort_display_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSORTDROPDOWNCELL: {
        if ("layout/staffstart_sort_dropdown_cell_0".equals(tag)) {
          return new StaffstartSortDropdownCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sort_dropdown_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSTAFFCELL: {
        if ("layout/staffstart_staff_cell_0".equals(tag)) {
          return new StaffstartStaffCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_staff_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSTAFFPROFILEVIEW: {
        if ("layout/staffstart_staff_profile_view_0".equals(tag)) {
          return new StaffstartStaffProfileViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_staff_profile_view is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGCELL: {
        if ("layout/staffstart_tag_cell_0".equals(tag)) {
          return new StaffstartTagCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGSELECTORCELL: {
        if ("layout/staffstart_tag_selector_cell_0".equals(tag)) {
          return new StaffstartTagSelectorCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_selector_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL: {
        if ("layout/staffstart_tag_selector_empty_message_cell_0".equals(tag)) {
          return new StaffstartTagSelectorEmptyMessageCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_selector_empty_message_cell is invalid. Received: " + tag);
      }
      // The four popup dialog layouts, ids 168 to 171, follow one another here. Each checks its
      // own full tag, so a view from one dialog passed under another dialog's layout id throws
      // instead of binding.
      case  LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG: {
        if ("layout/stampcard_popup_close_confirm_dialog_0".equals(tag)) {
          return new StampcardPopupCloseConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_close_confirm_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPDIALOG: {
        if ("layout/stampcard_popup_dialog_0".equals(tag)) {
          return new StampcardPopupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG: {
        if ("layout/stampcard_popup_get_coupon_dialog_0".equals(tag)) {
          return new StampcardPopupGetCouponDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_get_coupon_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPUSAGEDIALOG: {
        if ("layout/stampcard_popup_usage_dialog_0".equals(tag)) {
          return new StampcardPopupUsageDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_usage_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDSTAMPCELL: {
        if ("layout/stampcard_stamp_cell_0".equals(tag)) {
          return new StampcardStampCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_stamp_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREA: {
        if ("layout/store_area_0".equals(tag)) {
          return new StoreAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREACELL: {
        if ("layout/store_area_cell_0".equals(tag)) {
          return new StoreAreaCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREAEMPTY: {
        if ("layout/store_area_empty_0".equals(tag)) {
          return new StoreAreaEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREALISTHEADER: {
        if ("layout/store_area_list_header_0".equals(tag)) {
          return new StoreAreaListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREDETAIL: {
        if ("layout/store_detail_0".equals(tag)) {
          return new StoreDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_STORELOCATIONCELL: {
        if ("layout/store_location_cell_0".equals(tag)) {
          return new StoreLocationCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_location_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STORELOCATIONEMPTY: {
        if ("layout/store_location_empty_0".equals(tag)) {
          return new StoreLocationEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_location_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREMAP: {
        if ("layout/store_map_0".equals(tag)) {
          return new StoreMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_map is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREMAPLOCATIONINFOWINDOW: {
        if ("layout/store_map_location_info_window_0".equals(tag)) {
          return new StoreMapLocationInfoWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_map_location_info_window is invalid. Received: " + tag);
      }
      // store_search and store_search_activity come one after the other. The id picks between
      // them, and the exact tag test rejects a view from the other layout.
      case  LAYOUT_STORESEARCH: {
        if ("layout/store_search_0".equals(tag)) {
          return new StoreSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHACTIVITY: {
        if ("layout/store_search_activity_0".equals(tag)) {
          return new StoreSearchActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHCELL: {
        if ("layout/store_search_cell_0".equals(tag)) {
          return new StoreSearchCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHEMPTY: {
        if ("layout/store_search_empty_0".equals(tag)) {
          return new StoreSearchEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHSECTIONHEADER: {
        if ("layout/store_search_section_header_0".equals(tag)) {
          return new StoreSearchSectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_section_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPLAYER: {
        if ("layout/video_player_0".equals(tag)) {
          return new VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT: {
        if ("layout/webview_progress_dialog_layout_0".equals(tag)) {
          return new WebviewProgressDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for webview_progress_dialog_layout is invalid. Received: " + tag);
      }
      // Id 189, the highest internal id, is the last case of the last block.
      case  LAYOUT_YOUTUBEPLAYER: {
        if ("layout/you_tube_player_0".equals(tag)) {
          return new YouTubePlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for you_tube_player is invalid. Received: " + tag);
      }
    }
    // Reached for an id outside 151 to 189. getDataBinder could send such an id here only if the
    // table ever held ids 190 to 200.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. The R.layout id is turned into an internal
   * id, and an unknown layout yields null rather than an exception. For a known layout, the view
   * must carry its tag, and the internal id picks one of four switch methods by block of 50.
   * Worked example: R.layout.store_map reads back 180, (180 - 1) / 50 = 3, and
   * internalGetViewDataBinding3 returns a StoreMapBindingImpl if the tag is "layout/store_map_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout missing from the table reads back as 0, because SparseIntArray.get without a
    // default returns 0. That is also why internal ids begin at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means this mapper does not know the layout, so nothing is dispatched. Negative values
    // cannot occur, since every stored value lies between 1 and 189.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from unknown layouts are never
      // required to have one. The tag is passed unchanged to the block method, which compares it
      // with the one string its case expects.
      final Object tag = view.getTag();
      // A missing tag fails here with RuntimeException before any block method runs. The block
      // methods therefore never see a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are dispatched to one method per block of 50
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 holds internal ids 1 to 50, since (1 - 1) / 50 through (50 - 1) / 50 all equal 0
        // under integer division.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 holds ids 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Block 2 holds ids 101 to 150: (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Block 3 holds ids 151 to 189. The switch has no default label, so a block number of 4 or
        // more, meaning an id above 200, would skip the switch and fall to the null return below.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for a layout this mapper does not know, and for a block number without a case.
    return null;
  }

  /**
   * Variant for a layout whose root is several views. It returns null for a null or empty array.
   * For a known layout it requires the first view to carry a tag and throws RuntimeException if it
   * does not. When that tag is present, and for any unknown layout, it returns null, because none
   * of this class's layouts is built from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so a null or zero-length array yields null instead of
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: 0 for an unknown layout, 1 to 189 otherwise.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that reaches this point ends in null, whether the layout was known and tagged or
    // unknown.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id, reading InnerLayoutIdLookup. That map is
   * built on the first call, because a nested class is initialized on first use. Example:
   * "layout/profile_0" yields R.layout.profile. "layout/profile_1", "Layout/profile_0" or an
   * unrelated string yields 0, since the match is exact and case-sensitive.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. HashMap would accept a null key, but no null
    // key is stored, so the result would be the same either way.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values, so a miss comes back as null rather than 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because returning a missing value as int would
    // throw NullPointerException. 0 is the not-found value, matching the 0 that
    // INTERNAL_LAYOUT_ID_LOOKUP returns for an unknown layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name using InnerBrLookup. Ids 0 to 41 are known; for
   * example, 5 yields "brandSetting" and 0 yields "_all". Any other id, negative or above 41,
   * yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key. The first call to this method also triggers
    // InnerBrLookup's static initializer.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // There is no fallback or exception here, so callers receive null for an unknown id and must
    // handle it.
    return tmpVal;
  }

  /**
   * Names the other mappers this one relies on. It builds a new list on each call, holding one
   * fresh instance of the base adapters mapper from the androidx databinding library, and sizes
   * the list at 1 for that single entry. The DataBinderMapper contract lets a caller consult the
   * mappers returned here alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because its simple name, DataBinderMapperImpl, is the same as this class's.
    // An unqualified name would refer to this class itself and would not reach the library's
    // mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable id to name pairs for convertBrIdToString. As a private static nested class,
   * it is initialized only on first access, so the table is not built until a name is requested.
   * The ids count up by one from 0 with no gaps, and after "_all" the names run in alphabetical
   * order.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 42 matches the 42 keys, 0 through 41, put below. The keys arrive in ascending
     * order, so each put appends at the end of SparseArray's sorted key array instead of shifting
     * existing entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      // Id 0 maps to "_all", the only name here that starts with an underscore.
      // convertBrIdToString(0) returns it like any other entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "banner");
      sKeys.put(3, "bottomPadding");
      sKeys.put(4, "brand");
      sKeys.put(5, "brandSetting");
      // button_label is the one name with an underscore among camelCase names. It is stored and
      // returned exactly as written, with no case conversion.
      sKeys.put(6, "button_label");
      sKeys.put(7, "codePin");
      sKeys.put(8, "confirmation");
      sKeys.put(9, "coordinate");
      sKeys.put(10, "coordinates");
      sKeys.put(11, "coupon");
      sKeys.put(12, "history");
      sKeys.put(13, "information");
      sKeys.put(14, "isCancelEnabled");
      sKeys.put(15, "item");
      sKeys.put(16, "itemCategory");
      sKeys.put(17, "label");
      sKeys.put(18, "listener");
      sKeys.put(19, "member");
      sKeys.put(20, "membersCard");
      sKeys.put(21, "messageValue");
      sKeys.put(22, "news");
      sKeys.put(23, "param");
      sKeys.put(24, "point");
      sKeys.put(25, "popup");
      sKeys.put(26, "prefectureChoice");
      sKeys.put(27, "profile");
      sKeys.put(28, "sectionHeader");
      sKeys.put(29, "sns");
      sKeys.put(30, "spec");
      sKeys.put(31, "staff");
      sKeys.put(32, "staffDetail");
      sKeys.put(33, "stamp");
      sKeys.put(34, "stampcard");
      sKeys.put(35, "store");
      sKeys.put(36, "storeLocation");
      sKeys.put(37, "storePrefecture");
      sKeys.put(38, "tag");
      sKeys.put(39, "usage");
      sKeys.put(40, "version");
      // This is the last entry, 41, so convertBrIdToString(42) finds nothing and returns null.
      sKeys.put(41, "viewee");
    }
  }

  /**
   * Tag string to R.layout id table used by getLayoutId. Every key has the form "layout/" plus the
   * layout name plus "_0". These are the same strings the switch cases in the
   * internalGetViewDataBinding methods compare against, so a tag accepted there also resolves
   * here. Like InnerBrLookup, this table is built on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 189 for 189 entries. HashMap rounds the capacity up to a 256-slot table
     * with a resize threshold of 0.75 × 256 = 192, so all 189 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(189);

    static {
      // "layout/account_connection_0" maps back to R.layout.account_connection, the layout that
      // INTERNAL_LAYOUT_ID_LOOKUP gives internal id 1. Together, the two tables let a tag reach
      // its internal id through its resource id.
      sKeys.put("layout/account_connection_0", R.layout.account_connection);
      sKeys.put("layout/activity_base_web_0", R.layout.activity_base_web);
      sKeys.put("layout/activity_brand_favorite_0", R.layout.activity_brand_favorite);
      sKeys.put("layout/activity_cassette_0", R.layout.activity_cassette);
      sKeys.put("layout/activity_close_button_modal_0", R.layout.activity_close_button_modal);
      sKeys.put("layout/activity_content_detail_0", R.layout.activity_content_detail);
      sKeys.put("layout/activity_dedicated_barcode_0", R.layout.activity_dedicated_barcode);
      sKeys.put("layout/activity_develop_0", R.layout.activity_develop);
      sKeys.put("layout/activity_eap_modal_0", R.layout.activity_eap_modal);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_mgre_appbar_modal_0", R.layout.activity_mgre_appbar_modal);
      sKeys.put("layout/activity_progress_modal_0", R.layout.activity_progress_modal);
      sKeys.put("layout/activity_restore_0", R.layout.activity_restore);
      sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_staffstart_category_selector_0", R.layout.activity_staffstart_category_selector);
      sKeys.put("layout/activity_staffstart_coordinate_detail_0", R.layout.activity_staffstart_coordinate_detail);
      sKeys.put("layout/activity_staffstart_height_selector_0", R.layout.activity_staffstart_height_selector);
      sKeys.put("layout/activity_staffstart_item_selector_0", R.layout.activity_staffstart_item_selector);
      sKeys.put("layout/activity_staffstart_search_coordinates_0", R.layout.activity_staffstart_search_coordinates);
      sKeys.put("layout/activity_staffstart_search_staff_0", R.layout.activity_staffstart_search_staff);
      sKeys.put("layout/activity_staffstart_staff_detail_0", R.layout.activity_staffstart_staff_detail);
      sKeys.put("layout/activity_staffstart_tag_selector_0", R.layout.activity_staffstart_tag_selector);
      sKeys.put("layout/activity_stampcard_0", R.layout.activity_stampcard);
      sKeys.put("layout/activity_store_detail_0", R.layout.activity_store_detail);
      sKeys.put("layout/activity_store_favorites_0", R.layout.activity_store_favorites);
      sKeys.put("layout/activity_store_map_0", R.layout.activity_store_map);
      sKeys.put("layout/activity_version_0", R.layout.activity_version);
      sKeys.put("layout/back_button_layout_0", R.layout.back_button_layout);
      sKeys.put("layout/banner_cell_0", R.layout.banner_cell);
      sKeys.put("layout/banner_image_layout_0", R.layout.banner_image_layout);
      sKeys.put("layout/banner_layout_0", R.layout.banner_layout);
      // As in the other tables, banner_video_layout is listed before banners_layout. HashMap
      // ignores insertion order, so this order only helps a reader compare the tables side by
      // side.
      sKeys.put("layout/banner_video_layout_0", R.layout.banner_video_layout);
      sKeys.put("layout/banners_layout_0", R.layout.banners_layout);
      sKeys.put("layout/barcode_coupon_dialog_0", R.layout.barcode_coupon_dialog);
      sKeys.put("layout/cell_coupon_active_empty_message_0", R.layout.cell_coupon_active_empty_message);
      sKeys.put("layout/cell_coupon_inactive_empty_message_0", R.layout.cell_coupon_inactive_empty_message);
      sKeys.put("layout/cell_eap_none_0", R.layout.cell_eap_none);
      sKeys.put("layout/cell_item_category_0", R.layout.cell_item_category);
      sKeys.put("layout/cell_item_category_empty_0", R.layout.cell_item_category_empty);
      sKeys.put("layout/cell_item_category_grid_0", R.layout.cell_item_category_grid);
      sKeys.put("layout/cell_item_category_picture_card_0", R.layout.cell_item_category_picture_card);
      sKeys.put("layout/cell_item_child_category_0", R.layout.cell_item_child_category);
      sKeys.put("layout/cell_item_child_category_empty_0", R.layout.cell_item_child_category_empty);
      sKeys.put("layout/cell_item_detail_spec_0", R.layout.cell_item_detail_spec);
      sKeys.put("layout/cell_item_just_empty_0", R.layout.cell_item_just_empty);
      sKeys.put("layout/cell_item_search_results_grid_0", R.layout.cell_item_search_results_grid);
      sKeys.put("layout/cell_item_search_results_label_0", R.layout.cell_item_search_results_label);
      sKeys.put("layout/cell_navigation_account_connection_0", R.layout.cell_navigation_account_connection);
      sKeys.put("layout/cell_navigation_count_0", R.layout.cell_navigation_count);
      sKeys.put("layout/cell_navigation_item_0", R.layout.cell_navigation_item);
      sKeys.put("layout/cell_navigation_label_0", R.layout.cell_navigation_label);
      sKeys.put("layout/cell_related_item_0", R.layout.cell_related_item);
      sKeys.put("layout/close_button_layout_0", R.layout.close_button_layout);
      // code_pin and code_pin_activity are separate keys. HashMap matches whole strings, so
      // neither tag resolves to the other's layout.
      sKeys.put("layout/code_pin_0", R.layout.code_pin);
      sKeys.put("layout/code_pin_activity_0", R.layout.code_pin_activity);
      sKeys.put("layout/content_banner_cell_0", R.layout.content_banner_cell);
      sKeys.put("layout/content_list_0", R.layout.content_list);
      sKeys.put("layout/content_news_cell_0", R.layout.content_news_cell);
      sKeys.put("layout/content_news_cell_multi_column_0", R.layout.content_news_cell_multi_column);
      sKeys.put("layout/content_news_detail_0", R.layout.content_news_detail);
      sKeys.put("layout/content_news_picture_card_cell_0", R.layout.content_news_picture_card_cell);
      sKeys.put("layout/coupon_cell_0", R.layout.coupon_cell);
      sKeys.put("layout/coupon_multiple_use_confirm_cell_0", R.layout.coupon_multiple_use_confirm_cell);
      sKeys.put("layout/coupon_multiple_use_coupon_cell_0", R.layout.coupon_multiple_use_coupon_cell);
      sKeys.put("layout/coupon_multiple_use_member_barcode_cell_0", R.layout.coupon_multiple_use_member_barcode_cell);
      sKeys.put("layout/customview_staffstart_recommend_widget_0", R.layout.customview_staffstart_recommend_widget);
      sKeys.put("layout/dedicated_membership_card_ean13_0", R.layout.dedicated_membership_card_ean13);
      sKeys.put("layout/dedicated_membership_card_qr_0", R.layout.dedicated_membership_card_qr);
      sKeys.put("layout/develop_barcode_setting_0", R.layout.develop_barcode_setting);
      sKeys.put("layout/favorite_brand_cell_0", R.layout.favorite_brand_cell);
      sKeys.put("layout/favorite_brands_empty_0", R.layout.favorite_brands_empty);
      sKeys.put("layout/favorite_store_cell_0", R.layout.favorite_store_cell);
      sKeys.put("layout/favorite_stores_0", R.layout.favorite_stores);
      sKeys.put("layout/favorite_stores_empty_0", R.layout.favorite_stores_empty);
      sKeys.put("layout/fragment_account_connection_standard_0", R.layout.fragment_account_connection_standard);
      sKeys.put("layout/fragment_barcode_qr_coupon_0", R.layout.fragment_barcode_qr_coupon);
      sKeys.put("layout/fragment_brand_container_0", R.layout.fragment_brand_container);
      sKeys.put("layout/fragment_cassette_container_0", R.layout.fragment_cassette_container);
      sKeys.put("layout/fragment_cassette_page_0", R.layout.fragment_cassette_page);
      sKeys.put("layout/fragment_content_0", R.layout.fragment_content);
      sKeys.put("layout/fragment_coupon_active_list_0", R.layout.fragment_coupon_active_list);
      sKeys.put("layout/fragment_coupon_container_0", R.layout.fragment_coupon_container);
      sKeys.put("layout/fragment_coupon_detail_0", R.layout.fragment_coupon_detail);
      sKeys.put("layout/fragment_coupon_inactive_list_0", R.layout.fragment_coupon_inactive_list);
      sKeys.put("layout/fragment_coupon_multiple_use_confirm_0", R.layout.fragment_coupon_multiple_use_confirm);
      sKeys.put("layout/fragment_coupon_multiple_use_display_0", R.layout.fragment_coupon_multiple_use_display);
      sKeys.put("layout/fragment_favorite_brands_0", R.layout.fragment_favorite_brands);
      sKeys.put("layout/fragment_item_category_0", R.layout.fragment_item_category);
      sKeys.put("layout/fragment_item_child_category_0", R.layout.fragment_item_child_category);
      sKeys.put("layout/fragment_item_detail_0", R.layout.fragment_item_detail);
      sKeys.put("layout/fragment_item_search_results_0", R.layout.fragment_item_search_results);
      sKeys.put("layout/fragment_maintenance_model_0", R.layout.fragment_maintenance_model);
      sKeys.put("layout/fragment_mgre_webview_0", R.layout.fragment_mgre_webview);
      sKeys.put("layout/fragment_scan_0", R.layout.fragment_scan);
      sKeys.put("layout/fragment_staffstart_category_selector_0", R.layout.fragment_staffstart_category_selector);
      sKeys.put("layout/fragment_staffstart_child_category_selector_0", R.layout.fragment_staffstart_child_category_selector);
      sKeys.put("layout/fragment_staffstart_container_0", R.layout.fragment_staffstart_container);
      sKeys.put("layout/fragment_staffstart_coordinate_detail_0", R.layout.fragment_staffstart_coordinate_detail);
      sKeys.put("layout/fragment_staffstart_coordinates_list_0", R.layout.fragment_staffstart_coordinates_list);
      sKeys.put("layout/fragment_staffstart_height_selector_0", R.layout.fragment_staffstart_height_selector);
      sKeys.put("layout/fragment_staffstart_home_tab_0", R.layout.fragment_staffstart_home_tab);
      sKeys.put("layout/fragment_staffstart_item_selector_0", R.layout.fragment_staffstart_item_selector);
      sKeys.put("layout/fragment_staffstart_parent_category_selector_0", R.layout.fragment_staffstart_parent_category_selector);
      sKeys.put("layout/fragment_staffstart_recommends_tab_0", R.layout.fragment_staffstart_recommends_tab);
      sKeys.put("layout/fragment_staffstart_search_coordinates_0", R.layout.fragment_staffstart_search_coordinates);
      sKeys.put("layout/fragment_staffstart_search_staff_0", R.layout.fragment_staffstart_search_staff);
      sKeys.put("layout/fragment_staffstart_staff_detail_0", R.layout.fragment_staffstart_staff_detail);
      sKeys.put("layout/fragment_staffstart_staff_list_0", R.layout.fragment_staffstart_staff_list);
      sKeys.put("layout/fragment_staffstart_tag_selector_0", R.layout.fragment_staffstart_tag_selector);
      sKeys.put("layout/fragment_stampcard_0", R.layout.fragment_stampcard);
      sKeys.put("layout/fragment_update_model_0", R.layout.fragment_update_model);
      sKeys.put("layout/fragment_version_0", R.layout.fragment_version);
      sKeys.put("layout/fragment_webview_base_0", R.layout.fragment_webview_base);
      sKeys.put("layout/grid_coupon_cell_0", R.layout.grid_coupon_cell);
      sKeys.put("layout/information_cell_0", R.layout.information_cell);
      sKeys.put("layout/information_detail_0", R.layout.information_detail);
      sKeys.put("layout/information_dialog_0", R.layout.information_dialog);
      sKeys.put("layout/information_empty_0", R.layout.information_empty);
      sKeys.put("layout/information_list_0", R.layout.information_list);
      sKeys.put("layout/item_detail_description_0", R.layout.item_detail_description);
      sKeys.put("layout/item_detail_images_0", R.layout.item_detail_images);
      sKeys.put("layout/item_detail_spec_0", R.layout.item_detail_spec);
      sKeys.put("layout/item_detail_title_0", R.layout.item_detail_title);
      sKeys.put("layout/item_search_view_0", R.layout.item_search_view);
      sKeys.put("layout/media_viewer_0", R.layout.media_viewer);
      // "layout/membership_0" is a complete key of its own, distinct from
      // "layout/membership_banner_0" and the other membership_ tags listed after it.
      sKeys.put("layout/membership_0", R.layout.membership);
      sKeys.put("layout/membership_banner_0", R.layout.membership_banner);
      sKeys.put("layout/membership_banners_0", R.layout.membership_banners);
      sKeys.put("layout/membership_card_container_0", R.layout.membership_card_container);
      sKeys.put("layout/membership_card_ean13_0", R.layout.membership_card_ean13);
      sKeys.put("layout/membership_card_ean13_orig_0", R.layout.membership_card_ean13_orig);
      sKeys.put("layout/membership_card_old_0", R.layout.membership_card_old);
      sKeys.put("layout/membership_card_qr_0", R.layout.membership_card_qr);
      sKeys.put("layout/membership_card_qr_orig_0", R.layout.membership_card_qr_orig);
      sKeys.put("layout/membership_coupon_notification_0", R.layout.membership_coupon_notification);
      sKeys.put("layout/membership_information_0", R.layout.membership_information);
      sKeys.put("layout/membership_point_0", R.layout.membership_point);
      sKeys.put("layout/news_cell_0", R.layout.news_cell);
      sKeys.put("layout/news_dialog_0", R.layout.news_dialog);
      sKeys.put("layout/news_empty_0", R.layout.news_empty);
      sKeys.put("layout/point_history_cell_0", R.layout.point_history_cell);
      sKeys.put("layout/point_history_empty_0", R.layout.point_history_empty);
      sKeys.put("layout/point_history_header_0", R.layout.point_history_header);
      sKeys.put("layout/point_history_list_0", R.layout.point_history_list);
      sKeys.put("layout/prefecture_choice_cell_0", R.layout.prefecture_choice_cell);
      sKeys.put("layout/prefecture_list_0", R.layout.prefecture_list);
      sKeys.put("layout/profile_0", R.layout.profile);
      sKeys.put("layout/related_item_list_header_0", R.layout.related_item_list_header);
      sKeys.put("layout/staffstart_coordinates_cell_0", R.layout.staffstart_coordinates_cell);
      // Keys from here on point to the layouts with internal ids 151 and up. The tag map itself is
      // flat, though, and has no notion of the blocks that getDataBinder uses.
      sKeys.put("layout/staffstart_empty_message_cell_0", R.layout.staffstart_empty_message_cell);
      sKeys.put("layout/staffstart_empty_search_history_cell_0", R.layout.staffstart_empty_search_history_cell);
      sKeys.put("layout/staffstart_home_tag_header_0", R.layout.staffstart_home_tag_header);
      sKeys.put("layout/staffstart_just_empty_0", R.layout.staffstart_just_empty);
      sKeys.put("layout/staffstart_parent_category_cell_0", R.layout.staffstart_parent_category_cell);
      sKeys.put("layout/staffstart_related_item_cell_0", R.layout.staffstart_related_item_cell);
      sKeys.put("layout/staffstart_search_category_parent_cell_0", R.layout.staffstart_search_category_parent_cell);
      sKeys.put("layout/staffstart_search_history_cell_0", R.layout.staffstart_search_history_cell);
      sKeys.put("layout/staffstart_search_selector_cell_0", R.layout.staffstart_search_selector_cell);
      sKeys.put("layout/staffstart_sns_cell_0", R.layout.staffstart_sns_cell);
      sKeys.put("layout/staffstart_sort_display_cell_0", R.layout.staffstart_sort_display_cell);
      sKeys.put("layout/staffstart_sort_dropdown_cell_0", R.layout.staffstart_sort_dropdown_cell);
      sKeys.put("layout/staffstart_staff_cell_0", R.layout.staffstart_staff_cell);
      sKeys.put("layout/staffstart_staff_profile_view_0", R.layout.staffstart_staff_profile_view);
      sKeys.put("layout/staffstart_tag_cell_0", R.layout.staffstart_tag_cell);
      sKeys.put("layout/staffstart_tag_selector_cell_0", R.layout.staffstart_tag_selector_cell);
      sKeys.put("layout/staffstart_tag_selector_empty_message_cell_0", R.layout.staffstart_tag_selector_empty_message_cell);
      sKeys.put("layout/stampcard_popup_close_confirm_dialog_0", R.layout.stampcard_popup_close_confirm_dialog);
      sKeys.put("layout/stampcard_popup_dialog_0", R.layout.stampcard_popup_dialog);
      sKeys.put("layout/stampcard_popup_get_coupon_dialog_0", R.layout.stampcard_popup_get_coupon_dialog);
      sKeys.put("layout/stampcard_popup_usage_dialog_0", R.layout.stampcard_popup_usage_dialog);
      sKeys.put("layout/stampcard_stamp_cell_0", R.layout.stampcard_stamp_cell);
      sKeys.put("layout/store_area_0", R.layout.store_area);
      sKeys.put("layout/store_area_cell_0", R.layout.store_area_cell);
      sKeys.put("layout/store_area_empty_0", R.layout.store_area_empty);
      sKeys.put("layout/store_area_list_header_0", R.layout.store_area_list_header);
      sKeys.put("layout/store_detail_0", R.layout.store_detail);
      sKeys.put("layout/store_location_cell_0", R.layout.store_location_cell);
      sKeys.put("layout/store_location_empty_0", R.layout.store_location_empty);
      sKeys.put("layout/store_map_0", R.layout.store_map);
      sKeys.put("layout/store_map_location_info_window_0", R.layout.store_map_location_info_window);
      sKeys.put("layout/store_search_0", R.layout.store_search);
      sKeys.put("layout/store_search_activity_0", R.layout.store_search_activity);
      sKeys.put("layout/store_search_cell_0", R.layout.store_search_cell);
      sKeys.put("layout/store_search_empty_0", R.layout.store_search_empty);
      sKeys.put("layout/store_search_section_header_0", R.layout.store_search_section_header);
      sKeys.put("layout/video_player_0", R.layout.video_player);
      sKeys.put("layout/webview_progress_dialog_layout_0", R.layout.webview_progress_dialog_layout);
      // Last of the 189 keys. A duplicate key would replace the earlier value and leave the map
      // with fewer entries than layouts, but every key in this block is distinct.
      sKeys.put("layout/you_tube_player_0", R.layout.you_tube_player);
    }
  }
}
