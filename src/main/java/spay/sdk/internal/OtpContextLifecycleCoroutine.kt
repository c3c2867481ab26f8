/*
 * Suspend function object that collects a flow of one-shot values while the fragment's lifecycle
 * is at least the given state. Each value is handed an OtpRunOnceAction built from the context and
 * the OTP fragment.
 */
package spay.sdk.internal

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di3.OneShot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class OtpContextLifecycleCoroutine(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<OneShot<Any?>>,
    private val context: Context,
    private val otpFragment: OtpFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle starts collecting when the state is reached and cancels collection
        // when the lifecycle falls below it. It starts again on the next return to that state.
        fragment.repeatOnLifecycle(state) {
            flow.collect { value ->
                value.runOnce(OtpRunOnceAction(context, otpFragment))
            }
        }
    }
}
