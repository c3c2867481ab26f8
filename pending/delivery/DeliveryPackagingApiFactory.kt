package delivery

import di.DataSourceProvider
import di.InstanceFactory
import provider.InstanceProvider
import retrofit2.Retrofit

internal class DeliveryPackagingApiFactory(
    retrofit: DataSourceProvider<Retrofit>,
) : InstanceFactory<DeliveryPackagingApi> {

    private val retrofitProvider: InstanceProvider<Retrofit> = retrofit

    /**
     * Asks Retrofit for a fresh DeliveryPackagingApi implementation on each call.
     */
    override fun get(): DeliveryPackagingApi {
        val retrofit: Retrofit = retrofitProvider.get()
        return retrofit.create(DeliveryPackagingApi::class.java)
    }

}
