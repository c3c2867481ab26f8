/*
 * Defines the contract between the profile screen and its logic. The screen renders whatever
 * screenStates holds and collects outputs as one-off navigation or action events. It reports taps
 * through the three click methods.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import kotlinx.coroutines.flow.Flow
import com.arkivanov.decompose.value.Value as ObservableValue
import ru.dalvoza.domain.profile.employee.NavigationEntry
import app.delivery.options.DeliveryOption

interface NewProfileViewModel {
    val outputs: Flow<Output>
    val screenStates: ObservableValue<ScreenState>

    fun onRetryClick()
    fun onLoyaltyProgram()
    fun onBrightness()

    sealed interface Output {
        class OpenWebView(
            val profileGroup: NavigationEntry,
            val serverUrl: String,
            val webViewAuthType: DeliveryOption
        ) : Output

        object Close : Output

        object Refresh : Output

        object Brightness : Output
        object LoyaltyProgram : Output
        object Support : Output

        // Dismiss is a class rather than an object, so each emission is a new instance compared by
        // identity.
        class Dismiss : Output
        object Back : Output
    }

}
