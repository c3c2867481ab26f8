/*
 * Callback that plays the failed-payment sound when given true and does nothing when given false.
 */
package spay.sdk.internal

import android.media.MediaPlayer
import kotlin.jvm.functions.Function1
import spay.sdk.R

class FailureSoundPlayer(private val fragment: PaymentResultFragment) : Function1<Boolean, Unit> {
    override fun invoke(shouldPlaySound: Boolean) {
        if (shouldPlaySound) {
            // Throws if the fragment is not attached.
            val context = fragment.requireContext()
            MediaPlayer.create(context, R.raw.failure_payment_sound).start()
        }
    }
}
