/*
 * Writes the Retrofit into ApiServiceFactory.retrofit. injectMembers takes one Retrofit from the
 * held provider per call and passes it to the static injectRetrofit, which assigns the field
 * directly. The static create and injectRetrofit let a component inject without keeping this
 * object.
 */
package jp.tallevel.api.repository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import retrofit2.Retrofit;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ApiServiceFactory_MembersInjector implements MembersInjector<ApiServiceFactory> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ApiServiceFactory> create(Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ApiServiceFactory instance) {
    // Each injection queries the provider again, so whether factories share a Retrofit depends on
    // that provider.
    injectRetrofit(instance, retrofitProvider.get());
  }

  @InjectedFieldSignature("jp.tallevel.api.repository.ApiServiceFactory.retrofit")
  public static void injectRetrofit(ApiServiceFactory instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
