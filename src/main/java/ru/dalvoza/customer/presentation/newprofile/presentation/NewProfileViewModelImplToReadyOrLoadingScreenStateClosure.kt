/*
 * Refresh callback that sends the store a Refresh intent marked as user-triggered, a trigger the
 * screen-state mapping answers by showing the refresh indicator.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore
import ru.dalvoza.customer.presentation.newprofile.domain.RefreshTriggeredBy

internal class NewProfileViewModelImplToReadyOrLoadingScreenStateClosure(
    private val viewModel: NewProfileViewModelImpl
) : () -> Unit {
    override fun invoke() {
        viewModel.store.accept(NewProfileStore.Intent2.Refresh(RefreshTriggeredBy.USER))
    }
}
