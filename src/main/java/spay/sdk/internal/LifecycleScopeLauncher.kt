/*
 * When invoked, launches observeState for the owner and store in the owner's viewModelScope, so
 * observation ends when that view model is cleared.
 */
package spay.sdk.internal

import androidx.lifecycle.viewModelScope
import app.di3.SessionStore
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch

internal class LifecycleScopeLauncher(private val owner: OtpUiModels, private val store: SessionStore) : Function0<Unit> {
    override fun invoke() {
        owner.viewModelScope.launch {
            observeState(owner, store)
        }
    }
}
