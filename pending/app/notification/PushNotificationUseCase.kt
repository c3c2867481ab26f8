package app.notification

import ru.dalvoza.domain.InputSource
import yh.a_2

class PushNotificationUseCase(
    val notificationDataSource: NotificationDataSource
) : InputSource<PushNotificationUseCase.Params>() {

    class Params(val pushId: String)

    /**
     * Only marks the given push as read; clearAll is never used here.
     */
    override fun produce(params: Params): a_2 = notificationDataSource.markAsRead(params.pushId)
}
