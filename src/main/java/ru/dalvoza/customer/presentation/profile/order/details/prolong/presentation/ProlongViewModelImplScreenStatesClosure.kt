/*
 * Maps each store state to a screen model as a function object. Initial shows loading, and Error
 * exposes the error with retry wired to the component. Ready copies the list and the selection and
 * binds the selection and prolong callbacks to the component's methods.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStore

internal class ProlongViewModelImplScreenStatesClosure(private val viewModel: ProlongComponentImpl) :
    (ProlongStore.State) -> ProlongScreenModel {
    override fun invoke(state: ProlongStore.State): ProlongScreenModel = when (state) {
        is ProlongStore.State.Initial -> ProlongScreenModel.LoadingModel
        is ProlongStore.State.Error -> ProlongScreenModel.Error(
            error = state.error,
            onRetryClick = viewModel::onRetryClick,
        )
        is ProlongStore.State.Ready -> ProlongScreenModel.Ready(
            prolongTimeList = state.prolongTimeList,
            selectedItem = state.selectedItem,
            onProlongTimeClick = viewModel::onSelectProlongTime,
            onProlongOrder = viewModel::onProlongOrder,
        )
    }
}
