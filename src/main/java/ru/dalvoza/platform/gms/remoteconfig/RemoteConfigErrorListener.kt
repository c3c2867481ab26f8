/*
 * Forwards a task failure into an Rx SingleEmitter as onError, dropping it once the subscriber has
 * disposed.
 */
package ru.dalvoza.platform.gms.remoteconfig

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.SingleEmitter

class RemoteConfigErrorListener(private val publisher: SingleEmitter<*>) : OnFailureListener {

    override fun onFailure(error: Exception) {
        if (!publisher.isDisposed) {
            publisher.onError(error)
        }
    }

}
