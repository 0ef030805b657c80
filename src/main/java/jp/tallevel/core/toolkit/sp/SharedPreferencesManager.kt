/*
 * Wraps one private SharedPreferences file with typed accessors. Private helpers turn models into
 * JSON through Moshi, bitmaps into Base64 PNG text, enums into their names, and optional numbers
 * into a present-or-absent key. Every property reads or writes straight through with no in-memory
 * cache, so each read decodes again. Keys are grouped so that signing out can wipe the user's data
 * while device and developer settings stay.
 */
package jp.tallevel.core.toolkit.sp

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.core.content.edit
import androidx.core.content.pm.PackageInfoCompat
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.cassette.debug.DebugCassetteSetting
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.barcode.MGReBarcodeMargin
import jp.tallevel.core.toolkit.barcode.MGReBarcodeType
import jp.tallevel.core.toolkit.barcode.MGReQrErrorCollectionLevel
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.coupon.domain.model.CouponMultipleUseIdList
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AccountStatus
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.AuthAccount
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.FaceResponse
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.datamodel.shared.OriginalResponseBase
import jp.tallevel.datamodel.staffstart.SearchParam
import jp.tallevel.item.ui.category.ItemCategoryListPresenter.ItemCategoryDisplayType
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

/**
 * The app's stored settings and session. Models are kept as JSON, bitmaps as Base64 PNG. Members
 * that callers use both as properties and as get/set functions have both forms.
 */
class SharedPreferencesManager(context: Context) {

    companion object {
        /**
         * Every instance opens this same file name, so the shared instance and any separately
         * built manager see the same data.
         */
        private const val PREFS_NAME = "mgre_preferences"

        /**
         * Built on first access from the application context, so MGReBaseApplication.appContext
         * must be set before anything reads it. The JvmName keeps this getter from clashing with
         * getInstance on the JVM.
         */
        @get:JvmName("lazyInstance")
        val instance: SharedPreferencesManager by lazy { SharedPreferencesManager(MGReBaseApplication.appContext) }

        @JvmStatic
        fun getInstance(): SharedPreferencesManager = instance
    }

    /**
     * The stored key string of each constant is its name, so renaming a constant loses the value
     * saved under the old name; reordering the constants is harmless.
     */
    private enum class Key : PrefsKey {
        APP_VERSION, APP_CONFIGURATIONS, USER_ACCOUNT, USER_AUTHORIZATION, OLD_USER_ACCOUNT, OLD_USER_AUTHORIZATION,
        PRE_LOGIN_AUTH_ACCOUNT, FUTURE_SHOP_SECRET, OLD_FUTURE_SHOP_SECRET, FACE, MEMBERS_CARD, MEMBERS_CARD_IMAGE,
        MEMBER_CARD_IMAGE_BASE64, BARCODE_IMAGE, ORIGINAL_RESPONSE_BASE, SSO_SETTINGS, INFORMATION_LAST_UPDATED_AT,
        LOGGED_IN, AUTH_TYPE_MIGRATED, MIGRATION_VERSION, FIRST_BRAND_LIST_SHOW, GPS_PERMISSION_DIALOG_HIDE,
        START_ACTIVITIES, COUPON_MULTIPLE_USE_LIST, STAFF_START_SEARCH_PARAM, STAFF_START_COORDINATES_SEARCH_HISTORY,
        BRAND_APP_SETTING, DEBUG_CASSETTE_SETTING, DEBUG_AUTHENTICATION_TYPE, DEBUG_ITEM_VIEW_TYPE,
        APP_GEN_BARCODE_ENABLED, APP_GEN_BARCODE_TRIM_ENABLED, APP_GEN_BARCODE_CACHE_ENABLED, APP_GEN_BARCODE_TYPE,
        APP_GEN_BARCODE_MARGIN_MEMBER, APP_GEN_BARCODE_MARGIN_COUPON, APP_GEN_QR_ERROR_COLLECTION_LEVEL;

        override fun getName(): String = name
    }

    /** Keys of the signed-in user's data, removed by removeUserInfo. */
    private val userKeys = listOf(
        Key.APP_CONFIGURATIONS, Key.USER_ACCOUNT, Key.USER_AUTHORIZATION, Key.FUTURE_SHOP_SECRET, Key.FACE,
        Key.MEMBERS_CARD, Key.MEMBERS_CARD_IMAGE, Key.MEMBER_CARD_IMAGE_BASE64, Key.BARCODE_IMAGE,
        Key.ORIGINAL_RESPONSE_BASE, Key.SSO_SETTINGS, Key.INFORMATION_LAST_UPDATED_AT, Key.LOGGED_IN,
        Key.COUPON_MULTIPLE_USE_LIST, Key.STAFF_START_SEARCH_PARAM, Key.STAFF_START_COORDINATES_SEARCH_HISTORY,
    )
    /**
     * Keys in neither list, such as APP_VERSION, the pre-login account, the migration state, the
     * screen flags and every developer setting, survive removeUserInfo and go only with clearAll.
     */
    private val oldUserKeys = listOf(Key.OLD_USER_ACCOUNT, Key.OLD_USER_AUTHORIZATION, Key.OLD_FUTURE_SHOP_SECRET)

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val packageManager = context.packageManager
    private val packageName = context.packageName
    /**
     * Built from the shared Moshi with the Kotlin reflection factory added last, so adapters
     * already registered there take priority and any other Kotlin class falls back to reflection.
     */
    private val moshi = MoshiHolder.moshi.newBuilder().addLast(KotlinJsonAdapterFactory()).build()

    // ---- generic access

    fun getString(key: PrefsKey, defaultValue: String?): String? = prefs.getString(key.getName(), defaultValue)

    /**
     * Any PrefsKey may be passed, so keys defined elsewhere share this file. The androidx edit
     * block applies asynchronously, and a null value removes the key.
     */
    fun putString(key: PrefsKey, value: String?) = prefs.edit { putString(key.getName(), value) }

    /**
     * A missing key gives null without parsing. JSON that no longer fits the model is logged as a
     * warning and also reads as null, so callers treat it as absent.
     */
    private fun <T> getModel(key: PrefsKey, type: Type): T? {
        val json = prefs.getString(key.getName(), null) ?: return null
        return runCatching { moshi.adapter<T>(type).fromJson(json) }.onFailure { MGReLogger.w(it) }.getOrNull()
    }

    /**
     * A null value produces no string at all, which removes the key instead of storing JSON null.
     */
    private fun <T> putModel(key: PrefsKey, type: Type, value: T?) =
        putString(key, value?.let { moshi.adapter<T>(type).toJson(it) })

    private fun getBitmap(key: PrefsKey): Bitmap? {
        // Base64.DEFAULT is used on both sides, so the line breaks added when encoding are
        // accepted when decoding.
        val bytes = prefs.getString(key.getName(), null)?.let { Base64.decode(it, Base64.DEFAULT) } ?: return null
        // decodeByteArray gives null when the bytes are not an image, and the property passes that
        // null on.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun putBitmap(key: PrefsKey, bitmap: Bitmap?) = putString(key, bitmap?.let {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect; the full image is kept, at the
        // cost of a longer stored string.
        it.compress(Bitmap.CompressFormat.PNG, 100, out)
        Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    })

    /**
     * The stored name is looked up among the given constants, so a name no constant has any more
     * reads as null, where valueOf would throw.
     */
    private fun <E : Enum<E>> getEnum(key: PrefsKey, values: Array<E>): E? =
        prefs.getString(key.getName(), null)?.let { name -> values.firstOrNull { it.name == name } }

    private fun getBoolean(key: PrefsKey, defaultValue: Boolean = false) = prefs.getBoolean(key.getName(), defaultValue)

    private fun putBoolean(key: PrefsKey, value: Boolean) = prefs.edit { putBoolean(key.getName(), value) }

    /**
     * The contains check separates an absent key from a stored 0: nothing stored gives null, and a
     * stored 0 gives 0.
     */
    private fun getIntOrNull(key: PrefsKey): Int? =
        if (prefs.contains(key.getName())) prefs.getInt(key.getName(), 0) else null

    /**
     * Null removes the key, so getIntOrNull reads null again afterwards.
     */
    private fun putIntOrNull(key: PrefsKey, value: Int?) =
        prefs.edit { if (value == null) remove(key.getName()) else putInt(key.getName(), value) }

    /**
     * All the keys go through one editor, so they are removed together in a single apply.
     */
    private fun remove(keys: List<PrefsKey>) = prefs.edit { keys.forEach { remove(it.getName()) } }

    // ---- session

    @get:JvmName("appConfigurationsValue") @set:JvmName("appConfigurationsValue")
    var appConfigurations: AppConfigurations?
        get() = getModel(Key.APP_CONFIGURATIONS, AppConfigurations::class.java)
        set(value) = putModel(Key.APP_CONFIGURATIONS, AppConfigurations::class.java, value)

    /**
     * The property accessors are renamed on the JVM so this function can keep the plain getter
     * name without a signature clash; the same pairing of a renamed property and a plain function
     * recurs below.
     */
    fun getAppConfigurations(): AppConfigurations? = appConfigurations

    @get:JvmName("userAccountValue") @set:JvmName("userAccountValue")
    var userAccount: AuthAccount?
        get() = getModel(Key.USER_ACCOUNT, AuthAccount::class.java)
        set(value) = putModel(Key.USER_ACCOUNT, AuthAccount::class.java, value)

    fun getUserAccount(): AuthAccount? = userAccount

    /**
     * Holds the access token that token and authorizationHeader read again on every call.
     */
    var userAuthorization: Authorization?
        get() = getModel(Key.USER_AUTHORIZATION, Authorization::class.java)
        set(value) = putModel(Key.USER_AUTHORIZATION, Authorization::class.java, value)

    /**
     * Read-only here; only saveOldUserInfo writes this slot, since the Key enum is private.
     */
    val oldUserAccount: AuthAccount?
        get() = getModel(Key.OLD_USER_ACCOUNT, AuthAccount::class.java)

    val oldUserAuthorization: Authorization?
        get() = getModel(Key.OLD_USER_AUTHORIZATION, Authorization::class.java)

    /**
     * Not in userKeys, so removeUserInfo keeps it; only setting null or clearAll removes it.
     */
    var preLoginAuthAccount: AuthAccount?
        get() = getModel(Key.PRE_LOGIN_AUTH_ACCOUNT, AuthAccount::class.java)
        set(value) = putModel(Key.PRE_LOGIN_AUTH_ACCOUNT, AuthAccount::class.java, value)

    /** Status of the stored account; setting it rewrites the stored account with the new status. */
    @get:JvmName("accountStatusValue") @set:JvmName("accountStatusValue")
    var accountStatus: AccountStatus?
        get() = userAccount?.status
        set(value) {
            // With no stored account there is nothing to attach the status to, so the write is
            // dropped.
            val account = userAccount ?: return
            // A null status is ignored rather than stored. copy keeps every other field, so
            // setting a status rewrites the whole account JSON with only the status changed.
            if (value != null) userAccount = account.copy(status = value)
        }

    fun getAccountStatus(): AccountStatus? = accountStatus

    /**
     * Read through the stored account each time, so it is null whenever no account is stored; the
     * user code placeholder in URLs is filled from it.
     */
    val userCode: String?
        get() = userAccount?.code

    val userPin: String?
        get() = userAccount?.pin

    @get:JvmName("tokenValue")
    val token: String?
        get() = userAuthorization?.accessToken

    fun getToken(): String? = token

    /** Value of the authorization header of API requests, null while no token is stored. */
    @get:JvmName("authorizationHeaderValue")
    val authorizationHeader: String?
        get() = token?.let { "Bearer $it" }

    fun getAuthorizationHeader(): String? = authorizationHeader

    /**
     * The same Bearer form built from the old slot; null when no old authorization was saved.
     */
    val oldAuthorizationHeader: String?
        get() = oldUserAuthorization?.accessToken?.let { "Bearer $it" }

    /**
     * Part of the user data: removeUserInfo drops it and saveOldUserInfo copies it.
     */
    var futureShopSecret: FutureShopSecret?
        get() = getModel(Key.FUTURE_SHOP_SECRET, FutureShopSecret::class.java)
        set(value) = putModel(Key.FUTURE_SHOP_SECRET, FutureShopSecret::class.java, value)

    val oldFutureShopSecret: FutureShopSecret?
        get() = getModel(Key.OLD_FUTURE_SHOP_SECRET, FutureShopSecret::class.java)

    val face: FaceResponse?
        get() = getModel(Key.FACE, FaceResponse::class.java)

    /**
     * Passing null removes the stored face.
     */
    fun setFace(face: FaceResponse?) = putModel(Key.FACE, FaceResponse::class.java, face)

    /**
     * Moshi needs this parameterized type to read the elements as MGReSso; with the raw List class
     * it would produce plain maps.
     */
    private val ssoListType = Types.newParameterizedType(List::class.java, MGReSso::class.java)

    @get:JvmName("ssoSettingsValue") @set:JvmName("ssoSettingsValue")
    var ssoSettings: List<MGReSso>?
        get() = getModel(Key.SSO_SETTINGS, ssoListType)
        set(value) = putModel(Key.SSO_SETTINGS, ssoListType, value)

    fun setSsoSettings(ssoSettings: List<MGReSso>?) {
        this.ssoSettings = ssoSettings
    }

    /**
     * Write-only here; nothing in this class reads the stored value back.
     */
    fun setOriginalResponseBase(originalResponseBase: OriginalResponseBase?) =
        putModel(Key.ORIGINAL_RESPONSE_BASE, OriginalResponseBase::class.java, originalResponseBase)

    /**
     * Both accessors take the JVM name loggedIn, which their different parameter lists allow, so
     * setLoggedIn stays free for the plain function.
     */
    @get:JvmName("loggedIn") @set:JvmName("loggedIn")
    var isLoggedIn: Boolean
        get() = getBoolean(Key.LOGGED_IN)
        set(value) = putBoolean(Key.LOGGED_IN, value)

    fun setLoggedIn(loggedIn: Boolean) {
        isLoggedIn = loggedIn
    }

    var isAuthTypeMigrated: Boolean
        get() = getBoolean(Key.AUTH_TYPE_MIGRATED)
        set(value) = putBoolean(Key.AUTH_TYPE_MIGRATED, value)

    /**
     * Null means no migration version has been stored yet, which is different from a stored 0.
     */
    fun getMigrationVersion(): Int? = getIntOrNull(Key.MIGRATION_VERSION)

    fun setMigrationVersion(version: Int?) = putIntOrNull(Key.MIGRATION_VERSION, version)

    /** Copies the current user's account, authorization and FutureShop secret to the old slots. */
    fun saveOldUserInfo() {
        // Each part is copied as it stands; a missing part is written as null, which clears that
        // old slot instead of keeping an earlier copy.
        putModel(Key.OLD_USER_ACCOUNT, AuthAccount::class.java, userAccount)
        putModel(Key.OLD_USER_AUTHORIZATION, Authorization::class.java, userAuthorization)
        putModel(Key.OLD_FUTURE_SHOP_SECRET, FutureShopSecret::class.java, futureShopSecret)
    }

    /**
     * Removes only the old slots; the current user's data stays.
     */
    fun clearOldUserInfo() = remove(oldUserKeys)

    /**
     * Removes the signed-in user's data; with removeOld the copies saved by saveOldUserInfo go too.
     */
    fun removeUserInfo(removeOld: Boolean = true) = remove(if (removeOld) userKeys + oldUserKeys else userKeys)

    /**
     * Empties the whole file, including the stored version, the migration state and the developer
     * settings that removeUserInfo keeps.
     */
    fun clearAll() = prefs.edit { clear() }

    // ---- members card

    @get:JvmName("membersCardValue") @set:JvmName("membersCardValue")
    var membersCard: Account.MembersCard?
        get() = getModel(Key.MEMBERS_CARD, Account.MembersCard::class.java)
        set(value) = putModel(Key.MEMBERS_CARD, Account.MembersCard::class.java, value)

    fun getMembersCard(): Account.MembersCard? = membersCard

    fun setMembersCard(membersCard: Account.MembersCard?) {
        this.membersCard = membersCard
    }

    /**
     * Stored as Base64 PNG text under its own key; each read decodes the full image again.
     */
    var membersCardImage: Bitmap?
        get() = getBitmap(Key.MEMBERS_CARD_IMAGE)
        set(value) = putBitmap(Key.MEMBERS_CARD_IMAGE, value)

    /**
     * Keeps the Base64 string exactly as given, without decoding it as the bitmap properties do.
     */
    @get:JvmName("memberCardImageBase64Value") @set:JvmName("memberCardImageBase64Value")
    var memberCardImageBase64: String?
        get() = getString(Key.MEMBER_CARD_IMAGE_BASE64, null)
        set(value) = putString(Key.MEMBER_CARD_IMAGE_BASE64, value)

    fun setMemberCardImageBase64(base64: String?) {
        memberCardImageBase64 = base64
    }

    @get:JvmName("barcodeImageValue") @set:JvmName("barcodeImageValue")
    var barcodeImage: Bitmap?
        get() = getBitmap(Key.BARCODE_IMAGE)
        set(value) = putBitmap(Key.BARCODE_IMAGE, value)

    fun getBarcodeImage(): Bitmap? = barcodeImage

    fun setBarcodeImage(bitmap: Bitmap?) {
        barcodeImage = bitmap
    }

    // ---- screens

    @get:JvmName("informationLastUpdatedAtValue") @set:JvmName("informationLastUpdatedAtValue")
    var informationLastUpdatedAt: Long?
        get() = if (prefs.contains(Key.INFORMATION_LAST_UPDATED_AT.getName())) prefs.getLong(Key.INFORMATION_LAST_UPDATED_AT.getName(), 0) else null
        set(value) = prefs.edit {
            // Null removes the key, so the getter's contains check then returns null rather than
            // 0.
            if (value == null) remove(Key.INFORMATION_LAST_UPDATED_AT.getName()) else putLong(Key.INFORMATION_LAST_UPDATED_AT.getName(), value)
        }

    /** Seconds since the epoch of the newest information seen; -1 marks "never fetched". */
    fun setInformationLastUpdatedAt(updatedAt: Long?) {
        informationLastUpdatedAt = updatedAt
    }

    /**
     * Defaults to true, so a read before any write reports a first show.
     */
    var isFirstBrandListShow: Boolean
        get() = getBoolean(Key.FIRST_BRAND_LIST_SHOW, true)
        set(value) = putBoolean(Key.FIRST_BRAND_LIST_SHOW, value)

    /**
     * Defaults to false, so the dialog counts as not hidden until this is set.
     */
    var isGpsPermissionDialogHide: Boolean
        get() = getBoolean(Key.GPS_PERMISSION_DIALOG_HIDE)
        set(value) = putBoolean(Key.GPS_PERMISSION_DIALOG_HIDE, value)

    /**
     * Null until a value is stored; setting null removes it again.
     */
    var startActivities: Int?
        get() = getIntOrNull(Key.START_ACTIVITIES)
        set(value) = putIntOrNull(Key.START_ACTIVITIES, value)

    /** Stores the running app's version name and code. */
    fun saveVersion() {
        // Reads the app's own package info. The stored text has the form name (code), for example
        // 1.2.3 (45), using the long version code.
        val info = packageManager.getPackageInfo(packageName, 0)
        putString(Key.APP_VERSION, "${info.versionName} (${PackageInfoCompat.getLongVersionCode(info)})")
    }

    var couponMultipleUseList: CouponMultipleUseIdList?
        get() = getModel(Key.COUPON_MULTIPLE_USE_LIST, CouponMultipleUseIdList::class.java)
        set(value) = putModel(Key.COUPON_MULTIPLE_USE_LIST, CouponMultipleUseIdList::class.java, value)

    var staffStartSearchParam: SearchParam?
        get() = getModel(Key.STAFF_START_SEARCH_PARAM, SearchParam::class.java)
        set(value) = putModel(Key.STAFF_START_SEARCH_PARAM, SearchParam::class.java, value)

    /**
     * A parameterized list type, as for the SSO settings, so the elements decode as
     * StaffStartCoordinatesQueryParam.
     */
    private val coordinatesQueryListType = Types.newParameterizedType(List::class.java, StaffStartCoordinatesQueryParam::class.java)

    /**
     * Every set rewrites the whole history as one JSON array.
     */
    var staffStartCoordinatesSearchHistoryList: List<StaffStartCoordinatesQueryParam>?
        get() = getModel(Key.STAFF_START_COORDINATES_SEARCH_HISTORY, coordinatesQueryListType)
        set(value) = putModel(Key.STAFF_START_COORDINATES_SEARCH_HISTORY, coordinatesQueryListType, value)

    // ---- developer settings

    var brandAppSetting: Boolean
        get() = getBoolean(Key.BRAND_APP_SETTING)
        set(value) = putBoolean(Key.BRAND_APP_SETTING, value)

    /**
     * Never null to callers: when nothing is stored, or the JSON cannot be read, the getter
     * returns DebugCassetteSetting.DEFAULT.
     */
    var debugCassetteSetting: DebugCassetteSetting
        get() = getModel(Key.DEBUG_CASSETTE_SETTING, DebugCassetteSetting::class.java) ?: DebugCassetteSetting.DEFAULT
        set(value) = putModel(Key.DEBUG_CASSETTE_SETTING, DebugCassetteSetting::class.java, value)

    /**
     * Stored by constant name; a null value removes the key and reads back as null.
     */
    var debugAuthenticationType: AuthenticationType?
        get() = getEnum(Key.DEBUG_AUTHENTICATION_TYPE, AuthenticationType.values())
        set(value) = putString(Key.DEBUG_AUTHENTICATION_TYPE, value?.name)

    var debugItemViewType: ItemCategoryDisplayType?
        get() = getEnum(Key.DEBUG_ITEM_VIEW_TYPE, ItemCategoryDisplayType.values())
        set(value) = putString(Key.DEBUG_ITEM_VIEW_TYPE, value?.name)

    /**
     * The barcode generation switches read false while unset.
     */
    var appGenBarcodeEnabled: Boolean
        get() = getBoolean(Key.APP_GEN_BARCODE_ENABLED)
        set(value) = putBoolean(Key.APP_GEN_BARCODE_ENABLED, value)

    var appGenBarcodeTrimEnabled: Boolean
        get() = getBoolean(Key.APP_GEN_BARCODE_TRIM_ENABLED)
        set(value) = putBoolean(Key.APP_GEN_BARCODE_TRIM_ENABLED, value)

    var appGenBarcodeCacheEnabled: Boolean
        get() = getBoolean(Key.APP_GEN_BARCODE_CACHE_ENABLED)
        set(value) = putBoolean(Key.APP_GEN_BARCODE_CACHE_ENABLED, value)

    /**
     * A stored name that matches no barcode type reads as null rather than failing.
     */
    var appGenBarcodeType: MGReBarcodeType?
        get() = getEnum(Key.APP_GEN_BARCODE_TYPE, MGReBarcodeType.values())
        set(value) = putString(Key.APP_GEN_BARCODE_TYPE, value?.name)

    /**
     * Margins are models, so they go through JSON like the session data, and unreadable JSON reads
     * as null.
     */
    var appGenBarcodeMarginMember: MGReBarcodeMargin?
        get() = getModel(Key.APP_GEN_BARCODE_MARGIN_MEMBER, MGReBarcodeMargin::class.java)
        set(value) = putModel(Key.APP_GEN_BARCODE_MARGIN_MEMBER, MGReBarcodeMargin::class.java, value)

    var appGenBarcodeMarginCoupon: MGReBarcodeMargin?
        get() = getModel(Key.APP_GEN_BARCODE_MARGIN_COUPON, MGReBarcodeMargin::class.java)
        set(value) = putModel(Key.APP_GEN_BARCODE_MARGIN_COUPON, MGReBarcodeMargin::class.java, value)

    @get:JvmName("appGenQrErrorCollectionLevelValue") @set:JvmName("appGenQrErrorCollectionLevelValue")
    var appGenQrErrorCollectionLevel: MGReQrErrorCollectionLevel?
        get() = getEnum(Key.APP_GEN_QR_ERROR_COLLECTION_LEVEL, MGReQrErrorCollectionLevel.values())
        set(value) = putString(Key.APP_GEN_QR_ERROR_COLLECTION_LEVEL, value?.name)

    /**
     * A Java-facing setter that writes through the renamed property.
     */
    fun setAppGenQrErrorCollectionLevel(level: MGReQrErrorCollectionLevel?) {
        appGenQrErrorCollectionLevel = level
    }
}
