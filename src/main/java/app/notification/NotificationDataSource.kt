/*
 * Declares asynchronous operations that mark one push as read or clear all of them.
 */
package app.notification

import io.reactivex.Completable

interface NotificationDataSource {
    fun markAsRead(pushId: String): Completable
    fun clearAll(): Completable
}
