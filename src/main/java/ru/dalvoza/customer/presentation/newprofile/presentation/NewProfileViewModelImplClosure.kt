/*
 * Binds the profile store's labels to the view model's outputs, turning each one-shot store event
 * into a navigation output.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore

internal class NewProfileViewModelImplClosure(
    private val viewModel: NewProfileViewModelImpl
) : (BindingsBuilder) -> Unit {
    override fun invoke(bind: BindingsBuilder) {
        with(bind) {
            // Each label maps to exactly one output: LogoutError emits Back and LoggedOut emits
            // Close. tryEmit does not suspend, and its Boolean result is ignored.
            viewModel.store.labels bindTo { label ->
                // LogoutError opens the host's dialog with retry; LoggedOut closes the screen.
                when (label) {
                    NewProfileStore.Label.LogoutError -> viewModel.outputs.tryEmit(NewProfileViewModel.Output.Back)
                    NewProfileStore.Label.LoggedOut -> viewModel.outputs.tryEmit(NewProfileViewModel.Output.Close)
                }
            }
        }
    }
}
