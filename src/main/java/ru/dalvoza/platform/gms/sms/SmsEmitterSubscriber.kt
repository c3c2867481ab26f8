/*
 * On each subscription, registers a broadcast receiver for retrieved SMS and then starts the SMS
 * retriever client. Cleanup is tied to the emitter, and a start failure ends the Maybe empty.
 */
package ru.dalvoza.platform.gms.sms

import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

/**
 * Custom implementation of Rx MaybeOnSubscribe interface
 */
class SmsEmitterSubscriber(private val retriever: GoogleSmsRetriever) : MaybeOnSubscribe<String> {

    override fun subscribe(emitter: MaybeEmitter<String>) {
        // The receiver gets two separate GmsSmsModule instances that share this one emitter.
        val receiver = SmsBroadcastReceiver(GmsSmsModule(emitter), GmsSmsModule(emitter))

        // Registering before starting the retriever means a broadcast arriving right after the
        // start still has a receiver. SEND_PERMISSION restricts which senders may deliver it.
        retriever.context.registerReceiver(
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )

        // Only start failures are observed here, and they complete the Maybe without an error.
        SmsRetriever.getClient(retriever.context)
            .startSmsRetriever()
            .addOnFailureListener(SmsFailureCompleter(emitter))

        // The receiver is unregistered once the subscription is cancelled.
        emitter.setCancellable(SmsReceiverDisposable(retriever, receiver))
    }

}
