/*
 * Creates a Retrofit service on each get call, chosen by index: 0 gives IpServiceApi, 1
 * PageTitleApi, anything else SPayApi. The Retrofit instance is fetched from retrofitProvider
 * every time, and each created service is passed to b_2.i before it is returned.
 */
package app.di3

import app.inject.Factory
import io.sentry.config.b_2
import retrofit2.Retrofit

class ServiceProvider(
    private val module: ServiceModule,
    private val retrofitProvider: Factory,
    private val index: Int
) : Factory {
    override fun get(): Any {
        return when (index) {
            0 -> {
                val retrofit = retrofitProvider.get() as Retrofit
                // Retrofit.create builds a proxy whose methods map to the interface's annotated
                // HTTP calls, and it throws if the class is not an interface.
                val api = retrofit.create(IpServiceApi::class.java)
                b_2.i(api)
                return api
            }
            1 -> {
                val retrofit = retrofitProvider.get() as Retrofit
                val api = retrofit.create(PageTitleApi::class.java)
                b_2.i(api)
                return api
            }
            else -> {
                val retrofit = retrofitProvider.get() as Retrofit
                val api = retrofit.create(SPayApi::class.java)
                b_2.i(api)
                return api
            }
        }
    }
}
