/*
 * A Dagger factory that creates ReferralApi from the injected Retrofit on each get call. It throws
 * NullPointerException if either Retrofit or the created API is null.
 */
package referral

import javax.inject.Provider as a_2
import retrofit2.Retrofit
import dagger.internal.Factory as c_2

class ReferralApiProvider(
        private val retrofit: a_2<Retrofit>
) : c_2<ReferralApi> {
  override fun get(): ReferralApi {
    val retrofit = this.retrofit.get()!!
    val api = retrofit.create(ReferralApi::class.java)
    // rejects a null API instance
    dagger.internal.Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
    return api
  }
}
