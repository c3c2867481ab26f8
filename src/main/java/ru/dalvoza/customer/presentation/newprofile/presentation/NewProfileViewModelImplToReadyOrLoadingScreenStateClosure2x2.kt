/*
 * Emits the Support output to the screen without suspending, discarding tryEmit's result.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

internal class NewProfileViewModelImplToReadyOrLoadingScreenStateClosure2x2(
    private val viewModel: NewProfileViewModelImpl
) : () -> Unit {
    override fun invoke() {
        viewModel.outputs.tryEmit(NewProfileViewModel.Output.Support)
    }
}
