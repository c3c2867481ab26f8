/*
 * Holds one process-wide NotificationDispatcherModule in a volatile field that starts as null.
 */
package app.notification.di

object NotificationModuleHolder {
  @Volatile
  var instance: NotificationDispatcherModule? = null
}
