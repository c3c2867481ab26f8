/*
 * Supplies a PushClickApi on demand: each get() takes the current Retrofit from its provider and
 * has Retrofit create the interface implementation, which is then checked to be non-null.
 */
package notification

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NotificationApiProvider(
    retrofit: Provider<Retrofit>,
) : Factory<PushClickApi> {
    val retrofit: Provider<Retrofit> = retrofit

    override fun get(): PushClickApi {
        val api: PushClickApi = retrofit.get().create(PushClickApi::class.java)
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
