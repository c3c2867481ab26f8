/*
 * Emits the LoyaltyProgram output to the screen without suspending, ignoring tryEmit's result.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

internal class NewProfileViewModelImplToReadyOrLoadingScreenStateClosure3x1x1(
    private val viewModel: NewProfileViewModelImpl
) : () -> Unit {
    override fun invoke() {
        viewModel.outputs.tryEmit(NewProfileViewModel.Output.LoyaltyProgram)
    }
}
