/*
 * Builds one shared Moshi instance that turns the app's JSON into its data models. It combines
 * adapter factories for dates, URIs, prefectures and other custom types with enum adapters that
 * map any unrecognised string to a chosen fallback constant. Callers read moshi and ask it for
 * adapters, and generated adapters such as the one for News look up their field types through this
 * same instance. Moshi consults registered entries in the order they were added, so for a type
 * that more than one entry could handle, the earlier entry is the one used.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import jp.tallevel.api.adapter.ApplicationJsonAdapterFactory
import jp.tallevel.api.adapter.BarcodeTypeAdapterFactory
import jp.tallevel.api.adapter.DateAdapterFactory
import jp.tallevel.api.adapter.LayoutTypeAdapterFactory
import jp.tallevel.api.adapter.MembershipTextColorTypeAdapterFactory
import jp.tallevel.api.adapter.PrefectureAdapterFactory
import jp.tallevel.api.adapter.RichTextAlignTypeAdapterFactory
import jp.tallevel.api.adapter.SideMenuItemIdAdapterFactory
import jp.tallevel.api.adapter.SideMenuWebSystemTypeAdapterFactory
import jp.tallevel.api.adapter.UriAdapterFactory
import jp.tallevel.datamodel.cassette.CassetteData
import jp.tallevel.datamodel.cassette.FreeSizeButton
import jp.tallevel.datamodel.cassette.ImageShape
import jp.tallevel.datamodel.cassette.Link
import jp.tallevel.datamodel.cassette.RichText
import jp.tallevel.datamodel.cassette.SearchBar
import jp.tallevel.datamodel.cassette.VerticalList
import jp.tallevel.datamodel.stampcard.StampCardPopup
import jp.tallevel.datamodel.stampcard.StampLimitType
import jp.tallevel.sidemenu.domain.model.SideMenuWebSystemType

/**
 * As a Kotlin object, the holder is initialised once, on first access, so the builder chain below
 * runs a single time and every caller shares the resulting Moshi together with the adapters it
 * caches.
 */
object MoshiHolder {
    /**
     * Each add(Class, EnumJsonAdapter) pair registers an adapter for that exact enum class.
     * withUnknownFallback makes the adapter skip a string it does not recognise and return the
     * fallback instead of throwing JsonDataException. For example, a picture-card position that is
     * not among PictureCardStyle.Position's constants decodes to CENTER, an unknown coupon type to
     * CouponType.UNKNOWN, and an unknown usage rule to UNLIMITED. An enum registered nowhere here
     * uses Moshi's built-in enum adapter, which throws on unknown values, so the enclosing object
     * would fail to parse.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(DateAdapterFactory.INSTANCE)
        .add(UriAdapterFactory.INSTANCE)
        .add(PrefectureAdapterFactory.INSTANCE)
        .add(
            PictureCardStyle.Position::class.java,
            EnumJsonAdapter.create(PictureCardStyle.Position::class.java)
                .withUnknownFallback(PictureCardStyle.Position.CENTER)
        )
        .add(
            PictureCardStyle.ColorStyle::class.java,
            EnumJsonAdapter.create(PictureCardStyle.ColorStyle::class.java)
                .withUnknownFallback(PictureCardStyle.ColorStyle.WHITE)
        )
        .add(
            PictureCardStyle.ButtonStyle::class.java,
            EnumJsonAdapter.create(PictureCardStyle.ButtonStyle::class.java)
                .withUnknownFallback(PictureCardStyle.ButtonStyle.SOLID)
        )
        .add(BarcodeTypeAdapterFactory.INSTANCE)
        .add(LayoutTypeAdapterFactory.INSTANCE)
        .add(MembershipTextColorTypeAdapterFactory.INSTANCE)
        .add(
            UsageRule::class.java,
            EnumJsonAdapter.create(UsageRule::class.java)
                .withUnknownFallback(UsageRule.UNLIMITED)
        )
        .add(
            AccountStatus::class.java,
            EnumJsonAdapter.create(AccountStatus::class.java)
                .withUnknownFallback(AccountStatus.UNKNOWN)
        )
        .add(SideMenuItemIdAdapterFactory.INSTANCE)
        .add(SideMenuWebSystemTypeAdapterFactory.INSTANCE)
        .add(
            SideMenuWebSystemType::class.java,
            EnumJsonAdapter.create(SideMenuWebSystemType::class.java)
                .withUnknownFallback(SideMenuWebSystemType.UNKNOWN)
        )
        .add(ApplicationJsonAdapterFactory.INSTANCE)
        .add(
            TextColorStyle::class.java,
            EnumJsonAdapter.create(TextColorStyle::class.java)
                .withUnknownFallback(TextColorStyle.UNKNOWN)
        )
        .add(
            FsRegistrationStatus::class.java,
            EnumJsonAdapter.create(FsRegistrationStatus::class.java)
                .withUnknownFallback(FsRegistrationStatus.UNKNOWN)
        )
        .add(
            StampLimitType::class.java,
            EnumJsonAdapter.create(StampLimitType::class.java)
                .withUnknownFallback(StampLimitType.UNKNOWN)
        )
        .add(
            StampCardPopup.Type::class.java,
            EnumJsonAdapter.create(StampCardPopup.Type::class.java)
                .withUnknownFallback(StampCardPopup.Type.UNKNOWN)
        )
        .add(
            StampCardPopup.ViewType::class.java,
            EnumJsonAdapter.create(StampCardPopup.ViewType::class.java)
                .withUnknownFallback(StampCardPopup.ViewType.UNKNOWN)
        )
        .add(
            StampCardPopup.IncentiveType::class.java,
            EnumJsonAdapter.create(StampCardPopup.IncentiveType::class.java)
                .withUnknownFallback(StampCardPopup.IncentiveType.UNKNOWN)
        )
        .add(
            ContentType::class.java,
            EnumJsonAdapter.create(ContentType::class.java)
                .withUnknownFallback(ContentType.UNKNOWN)
        )
        .add(
            CouponType::class.java,
            EnumJsonAdapter.create(CouponType::class.java)
                .withUnknownFallback(CouponType.UNKNOWN)
        )
        .add(
            CassetteData.CassetteType::class.java,
            EnumJsonAdapter.create(CassetteData.CassetteType::class.java)
                .withUnknownFallback(CassetteData.CassetteType.UNKNOWN)
        )
        .add(
            SearchBar.ReaderType::class.java,
            EnumJsonAdapter.create(SearchBar.ReaderType::class.java)
                .withUnknownFallback(SearchBar.ReaderType.UNKNOWN)
        )
        .add(
            VerticalList.Style::class.java,
            EnumJsonAdapter.create(VerticalList.Style::class.java)
                .withUnknownFallback(VerticalList.Style.UNKNOWN)
        )
        .add(
            FreeSizeButton.Style::class.java,
            EnumJsonAdapter.create(FreeSizeButton.Style::class.java)
                .withUnknownFallback(FreeSizeButton.Style.UNKNOWN)
        )
        .add(RichTextAlignTypeAdapterFactory.INSTANCE)
        .add(
            RichText.Font.Weight::class.java,
            EnumJsonAdapter.create(RichText.Font.Weight::class.java)
                .withUnknownFallback(RichText.Font.Weight.UNKNOWN)
        )
        .add(
            Link.TransitionType::class.java,
            EnumJsonAdapter.create(Link.TransitionType::class.java)
                .withUnknownFallback(Link.TransitionType.UNKNOWN)
        )
        .add(
            ImageShape::class.java,
            EnumJsonAdapter.create(ImageShape::class.java)
                .withUnknownFallback(ImageShape.UNKNOWN)
        )
        .build()
}
