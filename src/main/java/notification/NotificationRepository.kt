/*
 * Backs NotificationDataSource with two actions: one reports a push click to the server through
 * Network, the other cancels every notification this app has posted.
 */
package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.notification.NotificationDataSource
import ru.dalvoza.data.network.Network
import io.reactivex.Completable

internal class NotificationRepository(
    private val context: Context,
    private val network: Network,
    private val notificationApi: PushClickApi
) : NotificationDataSource {

    override fun markAsRead(id: String): Completable {
        // The response value is discarded, so callers see only completion or the request's error.
        return network.prepareRequest(notificationApi.sendClick(id))
            .ignoreElement()
    }

    override fun clearAll(): Completable {
        return Completable.fromAction {
            NotificationManagerCompat.from(context).cancelAll()
        }
    }
}
