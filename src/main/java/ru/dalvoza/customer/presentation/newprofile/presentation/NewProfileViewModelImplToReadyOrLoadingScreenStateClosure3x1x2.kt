package ru.dalvoza.customer.presentation.newprofile.presentation

internal class NewProfileViewModelImplToReadyOrLoadingScreenStateClosure3x1x2(
    private val viewModel: NewProfileViewModelImpl
) : () -> Unit {
    /**
     * Forwards a brightness request to the screen as an output.
     */
    override fun invoke() {
        viewModel.outputs.tryEmit(NewProfileViewModel.Output.Brightness)
    }
}
