/*
 * Receives SMS retriever broadcasts and settles one of two GmsSmsModule retrievers. A successful
 * message goes to the first, and any other outcome completes the second.
 */
package ru.dalvoza.platform.gms.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS retriever's result: a retrieved message goes to [messageModule]'s emitter;
 * a timeout or any other status ends [failureModule]'s emitter empty, as SmsFailureCompleter does.
 */
class SmsBroadcastReceiver(
    private val messageModule: GmsSmsModule,
    private val failureModule: GmsSmsModule
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored without touching either retriever.
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras
        // The untyped, deprecated getParcelable is used here, and the annotation silences its
        // warning.
        @Suppress("DEPRECATION")
        val status = extras?.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)
        val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
        // Missing extras, a null status, a non-success code and a missing message all take the
        // else branch. A timeout therefore completes instead of failing.
        if (status?.statusCode == CommonStatusCodes.SUCCESS && message != null) {
            messageModule.retriever.onSuccess(message)
        } else {
            failureModule.retriever.onComplete()
        }
    }

}
