/*
 * Supplies the OkHttpClient by asking the held ApiModule each time get() runs. This class keeps
 * only the module reference, and the static create and provide pair serve callers that have no
 * factory instance.
 */
package jp.tallevel.api.di.kotlin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiModule_ProvideOkhttpClient$mgre_core_productionReleaseFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  public ApiModule_ProvideOkhttpClient$mgre_core_productionReleaseFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkhttpClient$mgre_core_productionRelease(module);
  }

  public static ApiModule_ProvideOkhttpClient$mgre_core_productionReleaseFactory create(ApiModule module) {
    return new ApiModule_ProvideOkhttpClient$mgre_core_productionReleaseFactory(module);
  }

  public static OkHttpClient provideOkhttpClient$mgre_core_productionRelease(ApiModule instance) {
    // checkNotNullFromProvides turns a null client from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOkhttpClient$mgre_core_productionRelease());
  }
}
