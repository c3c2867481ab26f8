/*
 * Dagger factory that creates the DeliveryIssuingApi implementation from the provided Retrofit
 * instance.
 */
package app.delivery

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class DeliveryIssuingApiProvider(private val retrofit: Provider<Retrofit>) : Factory<DeliveryIssuingApi> {
  override fun get(): DeliveryIssuingApi {
    // checkNotNullFromProvides throws if create returns null, instead of handing null to Dagger.
    return Preconditions.checkNotNullFromProvides(retrofit.get().create(DeliveryIssuingApi::class.java))
  }

}
