package app.notification

import io.reactivex.internal.operators.completable.d_2
import io.reactivex.internal.operators.completable.g_2

interface NotificationDataSource {
    /**
     * Returns Completable-style operators; nothing runs until a subscriber attaches.
     */
    fun markAsRead(pushId: String): g_2
    fun clearAll(): d_2
}
