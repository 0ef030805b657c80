/*
 * Supplies Moshi through the held ApiModule. get() forwards to the static provide method, which
 * asks the module again on every call, since this class stores only the module.
 */
package jp.tallevel.api.di.kotlin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiModule_ProvideMoshi$mgre_core_productionReleaseFactory implements Factory<Moshi> {
  private final ApiModule module;

  public ApiModule_ProvideMoshi$mgre_core_productionReleaseFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi$mgre_core_productionRelease(module);
  }

  public static ApiModule_ProvideMoshi$mgre_core_productionReleaseFactory create(ApiModule module) {
    return new ApiModule_ProvideMoshi$mgre_core_productionReleaseFactory(module);
  }

  public static Moshi provideMoshi$mgre_core_productionRelease(ApiModule instance) {
    // A null Moshi from the module is rejected here with NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi$mgre_core_productionRelease());
  }
}
