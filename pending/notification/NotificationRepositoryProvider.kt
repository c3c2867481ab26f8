package notification

import android.content.Context
import mi.Provider
import ru.dalvoza.data.network.Network
import app.di5.AppComponentImpl
import vh.DataSourceProvider
import vh.Factory

/**
 * Builds a new NotificationRepository on every get(), pulling fresh dependencies from each
 * provider.
 */
class NotificationRepositoryProvider(
    context: AppComponentImpl.ContextProvider,
    network: DataSourceProvider<Network>,
    notificationApi: AppComponentImpl.PushClickApiProvider,
) : Factory<NotificationRepository> {
    /**
     * Widened to Provider so get() only depends on the Provider contract, not the concrete holder
     * types.
     */
    val context: Provider<Context> = context
    val network: Provider<Network> = network
    val notificationApi: Provider<PushClickApi> = notificationApi

    override fun get(): NotificationRepository {
        return NotificationRepository(context.get(), network.get(), notificationApi.get())
    }
}
