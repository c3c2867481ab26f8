package ru.dalvoza.presentation.product

internal class ProductPresenterSubscribeToChangeProductQuantitiesClosure3(private val presenter: ProductPresenter) :
    Function1<List<Availability>, Unit> {
    override fun invoke(availabilities: List<Availability>) {
        // Size options are redrawn first so the selected availability is looked up against the
        // freshly delivered list.
        presenter.view.showSizeOptions(availabilities, presenter.selectedPromoCodes, presenter.autoOpenCart)
        val availability = presenter.findSelectedAvailability()
        presenter.showAvailability(presenter.selectedOption, availability)
    }
}
