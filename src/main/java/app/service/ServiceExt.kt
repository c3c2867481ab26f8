/*
 * Unbinds a service connection without letting failures escape: a null connection is skipped, and
 * any Throwable from unbindService is logged, not rethrown.
 */
package app.service

import android.content.Context
import android.content.ServiceConnection
import android.util.Log

/**
 * Безопасно завершает работу Service.
 */
fun Context.unbindServiceSafely(connection: ServiceConnection?) {
    if (connection == null) {
        return
    }
    try {
        unbindService(connection)
    } catch (ex: Throwable) {
        Log.e("ServiceExt", "unbindServiceSafely", ex)
    }
}
