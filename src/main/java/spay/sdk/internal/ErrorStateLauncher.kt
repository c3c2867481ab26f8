/*
 * Runs ErrorStateCollector, built from the error flow, binding and context, as the
 * repeatOnLifecycle block, so it starts each time the fragment reaches [state] and is cancelled
 * when it drops below.
 */
package spay.sdk.internal

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.di3.OtpBinding

// Collects the error state while the fragment is at least in [state].
internal class ErrorStateLauncher(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val binding: OtpBinding,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    /**
     * A single collector instance is created per invoke call and reused across restarts.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.repeatOnLifecycle(state, ErrorStateCollector(flow, binding, context))

}
