/*
 * Builds a new NotificationRepository on every get(), taking context, Network and PushClickApi
 * from their providers at that moment rather than when the factory is constructed.
 */
package notification

import android.content.Context
import javax.inject.Provider
import ru.dalvoza.data.network.Network
import app.di5.AppComponent2
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory

internal class NotificationRepositoryProvider(
    context: AppComponent2.ContextProvider,
    network: DataSourceProvider<Network>,
    notificationApi: AppComponent2.NotificationApiProvider,
) : Factory<NotificationRepository> {
    /**
     * The component's context and API providers are stored under the plain Provider types they
     * implement.
     */
    val context: Provider<Context> = context
    val network: Provider<Network> = network
    val notificationApi: Provider<PushClickApi> = notificationApi

    override fun get(): NotificationRepository {
        return NotificationRepository(context.get(), network.get(), notificationApi.get())
    }
}
