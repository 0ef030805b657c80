/*
 * Supplies a shared Retrofit instance to ApiServiceFactory objects from an ApiModule. The builder
 * demands a module, and the component wraps each module provision in DoubleCheck, so Moshi, the
 * OkHttpClient, the base URL string and Retrofit are each built lazily once per component and then
 * reused.
 */
package jp.tallevel.api.di.kotlin;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.tallevel.api.repository.ApiServiceFactory;
import jp.tallevel.api.repository.ApiServiceFactory_MembersInjector;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApiComponent {
  private DaggerApiComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      // A null module is rejected here, when it is passed, instead of later in build.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public ApiComponent build() {
      // Throws if apiModule was never set, so a component cannot exist without its module.
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      return new ApiComponentImpl(apiModule);
    }
  }

  private static final class ApiComponentImpl implements ApiComponent {
    private final ApiComponentImpl apiComponentImpl = this;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<OkHttpClient> provideOkhttpClientProvider;

    private Provider<String> provideAppApiBaseUrlProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private ApiComponentImpl(ApiModule apiModuleParam) {

      initialize(apiModuleParam);

    }

    private void initialize(final ApiModule apiModuleParam) {
      this.provideMoshiProvider = DoubleCheck.provider(ApiModule_ProvideMoshi$mgre_core_productionReleaseFactory.create(apiModuleParam));
      this.provideOkhttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkhttpClient$mgre_core_productionReleaseFactory.create(apiModuleParam));
      this.provideAppApiBaseUrlProvider = DoubleCheck.provider(ApiModule_ProvideAppApiBaseUrl$mgre_core_productionReleaseFactory.create(apiModuleParam));
      // Must run last, because the Retrofit factory takes the three providers created above.
      this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofit$mgre_core_productionReleaseFactory.create(apiModuleParam, provideMoshiProvider, provideOkhttpClientProvider, provideAppApiBaseUrlProvider));
    }

    @Override
    public void inject(ApiServiceFactory factory) {
      injectApiServiceFactory(factory);
    }

    private ApiServiceFactory injectApiServiceFactory(ApiServiceFactory instance) {
      // The first injection builds Retrofit along with its Moshi, client and URL dependencies, and
      // later injections get that same instance.
      ApiServiceFactory_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
      return instance;
    }
  }
}
