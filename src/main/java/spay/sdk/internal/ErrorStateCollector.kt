/*
 * Collects a flow of error flags inside the caller's coroutine and recolours the code field on
 * each emission.
 */
package spay.sdk.internal

import android.content.Context
import androidx.core.content.ContextCompat
import app.di3.OtpBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.R

/**
 * Shows the typed code in the error colour while the gateway's refusal of the last code stands.
 */
internal class ErrorStateCollector(
    private val flow: Flow<Boolean>,
    private val binding: OtpBinding,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the flow completes. Every emission sets the colour again, repeated values
     * included, and nothing is restored when collection stops.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        flow.collect { error ->
            val color = if (error) R.color.spay_otp_error else R.color.spay_otp_code
            binding.codeInput.setTextColor(ContextCompat.getColor(context, color))
        }
}
