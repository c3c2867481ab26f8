/*
 * Cancellable that unregisters the SMS receiver from the retriever's context when the Maybe
 * emitter terminates or is disposed.
 */
package ru.dalvoza.platform.gms.sms

import io.reactivex.functions.Cancellable

class SmsReceiverDisposable(
        private val retriever: GoogleSmsRetriever,
        private val receiver: SmsBroadcastReceiver
) : Cancellable {
    override fun cancel() {
        retriever.context.unregisterReceiver(receiver)
    }
}
