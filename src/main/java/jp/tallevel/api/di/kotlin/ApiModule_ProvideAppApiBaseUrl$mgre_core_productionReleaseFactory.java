/*
 * Supplies the base URL String by asking the held ApiModule on every get(). The static create and
 * provide methods let a component use it without an instance, and nothing is cached here.
 */
package jp.tallevel.api.di.kotlin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiModule_ProvideAppApiBaseUrl$mgre_core_productionReleaseFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_ProvideAppApiBaseUrl$mgre_core_productionReleaseFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAppApiBaseUrl$mgre_core_productionRelease(module);
  }

  public static ApiModule_ProvideAppApiBaseUrl$mgre_core_productionReleaseFactory create(ApiModule module) {
    return new ApiModule_ProvideAppApiBaseUrl$mgre_core_productionReleaseFactory(module);
  }

  public static String provideAppApiBaseUrl$mgre_core_productionRelease(ApiModule instance) {
    // Dagger's checkNotNullFromProvides throws NullPointerException on a null URL, before it could
    // reach provideRetrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideAppApiBaseUrl$mgre_core_productionRelease());
  }
}
