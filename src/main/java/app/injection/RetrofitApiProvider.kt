/*
 * Supplies MotivationApi by asking the Retrofit instance from the provider to build an
 * implementation of that interface.
 */
package app.injection

import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class RetrofitApiProvider(
    retrofit: Provider<Retrofit>
) : Factory<MotivationApi> {

    val retrofitProvider: Provider<Retrofit> = retrofit

    override fun get(): MotivationApi {
        val retrofit = retrofitProvider.get()
        // If create yields null, checkNotNull throws NullPointerException with this message
        // instead of returning null.
        return Preconditions.checkNotNull(
            retrofit.create(MotivationApi::class.java),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
