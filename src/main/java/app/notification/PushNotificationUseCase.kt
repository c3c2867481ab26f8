/*
 * Runs through the input source with a push ID, marking that push as read via the data source.
 */
package app.notification

import ru.dalvoza.domain.InputSource
import io.reactivex.Completable

class PushNotificationUseCase(
    val notificationDataSource: NotificationDataSource
) : InputSource<PushNotificationUseCase.Params>() {

    class Params(val pushId: String)

    /**
     * Returns the data source's Completable as is, adding no work of its own.
     */
    override fun produce(params: Params): Completable = notificationDataSource.markAsRead(params.pushId)
}
