package app.order

import mi.a_2
import retrofit2.Retrofit
import vh.c_2

class DeliveryApiProvider(private val retrofit: a_2<Retrofit>) : c_2<DeliveryApi> {

    /**
     * Turns a null from Retrofit into an exception, so callers never see null.
     */
    override fun get(): DeliveryApi =
        retrofit.get().create(DeliveryApi::class.java)
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
