/*
 * Shows error messages from a flow of UiText in the order screen's error view, collecting only
 * while the fragment is at least in the given lifecycle state.
 */
package spay.sdk.internal

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di3.OrderBinding
import app.di3.OtpErrorMessages
import app.di3.UiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class LifecycleObserver7(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<UiText>,
    private val binding: OrderBinding,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(state) {
            flow.collect {
                // Each emission replaces the previous text, and the message is resolved against
                // context on every emission.
                binding.errorText.text = OtpErrorMessages.resolve(it, context)
            }
        }
    }
}
