/*
 * Opens a web view for one navigation entry. The entry, auth option and state captured at
 * construction become an OpenWebView output each time the callback runs.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore
import ru.dalvoza.domain.profile.employee.NavigationEntry
import app.delivery.options.DeliveryOption

internal class NewProfileViewModelImplToReadyOrLoadingScreenStateClosure4x2(
    private val viewModel: NewProfileViewModelImpl,
    private val navigationEntry: NavigationEntry,
    private val state: NewProfileStore.State,
    private val webViewAuthType: DeliveryOption
) : () -> Unit {
    override fun invoke() {
        // Requires the captured state to be Ready, otherwise the cast throws ClassCastException.
        // The URL is the https scheme prefixed to that state's webHost.
        viewModel.outputs.tryEmit(
            NewProfileViewModel.Output.OpenWebView(
                profileGroup = navigationEntry,
                serverUrl = "https://${(state as NewProfileStore.State.Ready).webHost}",
                webViewAuthType = webViewAuthType
            )
        )
    }
}
