/*
 * Maps each store state to what the screen draws. Every non-error state goes through
 * toReadyOrLoadingScreenState on a current or previous snapshot, and the states differ only in
 * whether the refresh indicator shows.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore
import ru.dalvoza.customer.presentation.newprofile.domain.RefreshTriggeredBy

internal class NewProfileViewModelImplScreenStatesClosure(
    private val viewModel: NewProfileViewModelImpl
) : (NewProfileStore.State) -> ScreenState {
    override fun invoke(state: NewProfileStore.State): ScreenState = when (state) {
        is NewProfileStore.State.LogoutRequired -> with(viewModel) {
            // While logout is pending, the last content stays on screen with the indicator on.
            state.previousState.toReadyOrLoadingScreenState(isRefreshing = true)
        }
        is NewProfileStore.State.Ready -> with(viewModel) {
            state.toReadyOrLoadingScreenState(isRefreshing = false)
        }
        is NewProfileStore.State.Error -> ScreenState.Error(
            error = state.error,
            onRetryClick = viewModel::onRetryClick
        )
        is NewProfileStore.State.ProfileReloadRequired -> with(viewModel) {
            // Only a user-initiated reload shows the indicator. For example, triggeredBy USER
            // gives isRefreshing true, and any other trigger reloads without it.
            state.previousState.toReadyOrLoadingScreenState(
                isRefreshing = state.triggeredBy == RefreshTriggeredBy.USER
            )
        }
    }
}
