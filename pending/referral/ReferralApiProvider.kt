package referral

import mi.a_2
import retrofit2.Retrofit
import vh.c_2

class ReferralApiProvider(
        private val retrofit: a_2<Retrofit>
) : c_2<ReferralApi> {
  override fun get(): ReferralApi {
    // Throws at once if the Retrofit provider yields null.
    val retrofit = this.retrofit.get()!!
    val api = retrofit.create(ReferralApi::class.java)
    // rejects a null API instance
    io.sentry.config.b_2.f(api, "Cannot return null from a non-@Nullable @Provides method")
    return api
  }
}
