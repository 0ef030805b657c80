/*
 * Builds the Retrofit from three inputs held as providers: a Moshi, an OkHttpClient and a base URL
 * String, the same types the other ApiModule factories return. get() resolves them in that order
 * and passes them, with the module, to the static provide method. That method calls
 * provideRetrofit$mgre_core_productionRelease and rejects a null result.
 */
package jp.tallevel.api.di.kotlin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.squareup.moshi.Moshi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiModule_ProvideRetrofit$mgre_core_productionReleaseFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Moshi> objectMapperProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<String> baseUrlProvider;

  public ApiModule_ProvideRetrofit$mgre_core_productionReleaseFactory(ApiModule module, Provider<Moshi> objectMapperProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.objectMapperProvider = objectMapperProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Every get() pulls new values from all three providers, so whether Moshi or the client is
    // reused depends on the providers, not on this class.
    return provideRetrofit$mgre_core_productionRelease(module, objectMapperProvider.get(), okHttpClientProvider.get(), baseUrlProvider.get());
  }

  public static ApiModule_ProvideRetrofit$mgre_core_productionReleaseFactory create(ApiModule module, Provider<Moshi> objectMapperProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    return new ApiModule_ProvideRetrofit$mgre_core_productionReleaseFactory(module, objectMapperProvider, okHttpClientProvider, baseUrlProvider);
  }

  // objectMapper is the Moshi instance, despite its name.
  public static Retrofit provideRetrofit$mgre_core_productionRelease(ApiModule instance, Moshi objectMapper, OkHttpClient okHttpClient, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit$mgre_core_productionRelease(objectMapper, okHttpClient, baseUrl));
  }
}
