package ru.dalvoza.customer.presentation.newprofile.presentation

internal class NewProfileViewModelImplToReadyOrLoadingScreenStateClosure3x1x2(
    private val viewModel: NewProfileViewModelImpl
) : () -> Unit {
    /**
     * Forwards the bonus card's details link to the screen as an output: the card's sheet
     * (NewBonusCardBottomSheetFragment), which the screen opens on Dismiss.
     */
    override fun invoke() {
        viewModel.outputs.tryEmit(NewProfileViewModel.Output.Dismiss())
    }
}
