/*
 * A Dagger Factory that builds the SubscriptionApi Retrofit service.
 */
package app.subscription2

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit
import ru.dalvoza.data.profile.subscriptions.SubscriptionApi

class SubscriptionApiProvider(
    retrofit: Provider<Retrofit>
) : Factory<SubscriptionApi> {
    val retrofit: Provider<Retrofit> = retrofit

    override fun get(): SubscriptionApi {
        // Each get() fetches Retrofit and calls create(), which returns a new proxy implementing
        // SubscriptionApi, so nothing is cached here.
        val api = retrofit.get().create(SubscriptionApi::class.java)
        // Fails when the provided api is null
        Preconditions.checkNotNullFromProvides(api)
        return api
    }
}
