/*
 * Turns a task failure into an empty completion of the Maybe, discarding the exception so
 * subscribers never see an error.
 */
package ru.dalvoza.platform.gms.sms

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.MaybeEmitter

class SmsFailureCompleter(
    private val emitter: MaybeEmitter<*>
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        emitter.onComplete()
    }

}
