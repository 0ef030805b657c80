/*
 * Builds the Retrofit stack for one realm and one token setting. The realm picks both the base URL
 * and the x-api-key header. The token setting decides which stored authorization header, if any,
 * goes on each request. Dagger feeds the Moshi, OkHttpClient and base URL providers into
 * provideRetrofit. The companion object holds the timeout and disk-cache settings and can delete
 * that cache.
 */
package jp.tallevel.api.di.kotlin

import android.os.Build
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.datamodel.MoshiHolder
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * APIアクセスのためのモジュール
 *
 * @param realm API認証に利用するrealmの種類
 * @param tokenSetting API認証に利用する認証トークンの種類
 */
@Module
internal class ApiModule(private val realm: ApiRealm, private val tokenSetting: ApiTokenSetting) {

    /**
     * Read by the interceptor on each request, so headers reflect the stored values at send time.
     */
    var prefs = SharedPreferencesManager.getInstance()

    @Singleton
    @Provides
    internal fun provideAppApiBaseUrl(): String {
        // As a return expression, this when must cover every ApiRealm.
        return when (this.realm) {
            ApiRealm.TENANT -> ResourceUtils.getString(R.string.app_api_tenant_realm_url)
            ApiRealm.CORE -> ResourceUtils.getString(R.string.app_api_core_realm_url)
        }
    }

    @Singleton
    @Provides
    internal fun provideMoshi(): Moshi = MoshiHolder.moshi

    @Singleton
    @Provides
    internal fun provideOkhttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // timeout is recomputed on each access; a resource value of 0 gives 10 seconds for all
        // three.
        builder.readTimeout(timeout, TimeUnit.SECONDS)
        builder.writeTimeout(timeout, TimeUnit.SECONDS)
        builder.connectTimeout(timeout, TimeUnit.SECONDS)

        builder.addInterceptor(createHeaderInterceptor())
        // 10 * 1024 * 1024 = 10,485,760 bytes, in the same directory clearDiskCache deletes.
        builder.cache(Cache(DISK_CACHE_DIR, CACHE_SIZE_BYTES))

        return builder.build()
    }

    @Singleton
    @Provides
    internal fun provideRetrofit(objectMapper: Moshi, okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        // The converter uses withNullSerialization, so null properties are written as JSON null
        // instead of being left out.
        return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(objectMapper).withNullSerialization())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build()
    }

    private fun createHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val original = chain.request()
            // addHeader appends, so a header already on the original request stays alongside the
            // ones added here.
            val requestBuilder = original.newBuilder()

            when (tokenSetting) {
                ApiTokenSetting.NECESSARY -> {
                    // addHeader never returns null, so the throw fires only for a null stored
                    // header; an empty string is still sent.
                    prefs.authorizationHeader
                        ?.let { requestBuilder.addHeader("authorization", it) }
                        ?: throw Exception("authorization must be needed.")
                }
                ApiTokenSetting.OPTIONAL -> {
                    // If the stored header is null or empty, the request goes out without
                    // authorization.
                    prefs.authorizationHeader
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { requestBuilder.addHeader("authorization", it) }
                }
                ApiTokenSetting.OLD_NECESSARY -> {
                    prefs.oldAuthorizationHeader
                        ?.let { requestBuilder.addHeader("authorization", it) }
                        ?: throw Exception("authorization must be needed.")
                }
                ApiTokenSetting.OPTIONAL_OR_OLD -> {
                    val token = prefs.authorizationHeader
                    val oldToken = prefs.oldAuthorizationHeader
                    // The current header wins whenever it is non-null, even if empty; the old one
                    // is used only when the current is null.
                    if (token != null) {
                        requestBuilder.addHeader("authorization", token)
                    } else if (oldToken != null) {
                        requestBuilder.addHeader("authorization", oldToken)
                    }
                }
                // Nothing is added here; the common headers below still apply.
                ApiTokenSetting.UNNECESSARY -> {
                }
            }

            requestBuilder.addHeader("x-os", "android")
                    .addHeader("x-os-version", Build.VERSION.RELEASE)
                    .addHeader("x-term-name", Build.MODEL)
                    .addHeader("x-app-version", MGReUtility.getVersion())
                    .addHeader("x-mgre-version", "4.0.1")
            // The key uses the same realm as the base URL, so URL and key always belong together.
            when (this.realm) {
                ApiRealm.TENANT -> requestBuilder.addHeader("x-api-key", ResourceUtils.getString(R.string.app_api_tenant_realm_key))
                ApiRealm.CORE -> requestBuilder.addHeader("x-api-key", ResourceUtils.getString(R.string.app_api_core_realm_key))
            }

            val request = requestBuilder.build()
            chain.proceed(request)
        }
    }

    companion object {

        private const val DEFAULT_TIMEOUT_SECONDS = 10L

        private val timeout: Long
            get() {
                // Zero or below falls back to the default: -5 gives 10, while 30 stays 30.
                val value = ResourceUtils.getInteger(R.integer.api_timeout_seconds).toLong()
                return if (value > 0) value else DEFAULT_TIMEOUT_SECONDS
            }

        private const val CACHE_SIZE_BYTES = 10 * 1024 * 1024L

        private const val DISK_CACHE_DIR_NAME = "okhttp_cache"

        /**
         * Rebuilt from the application's cacheDir on every access.
         */
        private val DISK_CACHE_DIR: File
            get() = File(MGReBaseApplication.instance.cacheDir, DISK_CACHE_DIR_NAME)

        val cacheDirPathName: String
            get() = DISK_CACHE_DIR.path

        fun clearDiskCache() {
            // Exceptions are logged as warnings and never reach the caller.
            runCatching { DISK_CACHE_DIR.deleteRecursively() }
                .onFailure { MGReLogger.w(it) }
        }
    }

}
