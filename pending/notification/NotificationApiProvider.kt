package notification

import mi.Provider
import retrofit2.Retrofit
import vh.DataSourceProvider
import vh.Factory

class NotificationApiProvider(
    retrofit: DataSourceProvider<Retrofit>,
) : Factory<PushClickApi> {
    val retrofit: Provider<Retrofit> = retrofit

    override fun get(): PushClickApi {
        val api: PushClickApi = retrofit.get().create(PushClickApi::class.java)
        // Throws if Retrofit returned null, so callers of get() never receive a null api.
        io.sentry.config.b_2.f(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
