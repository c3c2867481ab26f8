/*
 * Drives the confirm button's enabled flag from a Boolean flow; as a suspend function of a scope,
 * a caller launches it and it runs for the fragment's lifetime.
 */
package spay.sdk.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.di3.OtpBinding

// Enables or disables the confirm button while the fragment is at least in [state].
internal class ButtonEnabledLauncher(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val binding: OtpBinding,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) =
        fragment.repeatOnLifecycle(state) {
            // Each emitted value overwrites the flag, and collection starts anew each time the
            // lifecycle returns to [state].
            flow.collect { enabledState ->
                binding.confirmButton.isEnabled = enabledState
            }
        }

}
