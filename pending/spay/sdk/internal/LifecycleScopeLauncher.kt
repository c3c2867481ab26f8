package spay.sdk.internal

import androidx.lifecycle.t0_2
import app.di3.StateStore
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch

/**
 * Starts collecting store state in the owner's lifecycle scope each time it is invoked.
 */
class LifecycleScopeLauncher(private val owner: OtpUiModels, private val store: StateStore) : Function0<Unit> {
    override fun invoke() {
        t0_2.a(owner).launch {
            observeState(owner, store)
        }
    }
}
