package spay.sdk.internal

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.di3.OtpBinding
import app.di3.OtpErrorMessages
import app.di3.UiText

// Shows the resolved error text on the code input while the fragment is at least in [state].
internal class ErrorTextLauncher(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<UiText>,
    private val binding: OtpBinding,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The returned suspension lasts until the fragment is destroyed, so this launcher must run in
     * its own coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.repeatOnLifecycle(state) {
            // Restarts on each return to [state], so a cold flow replays and the current error is
            // shown again.
            flow.collect { error ->
                binding.codeInput.error = OtpErrorMessages.resolve(error, context)
            }
        }

}
