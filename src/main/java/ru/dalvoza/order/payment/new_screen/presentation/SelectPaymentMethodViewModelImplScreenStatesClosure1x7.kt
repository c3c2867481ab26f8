/*
 * Turns a personal promotion into a ShowPersonalPromotion output and pushes it onto the view
 * model's events stream.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import ru.dalvoza.domain.promotion.PersonalPromotion

/**
 * Обработчик показа персональной акции
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x7(
    private val viewModel: SelectPaymentMethodViewModelImpl,
) : (PersonalPromotion) -> Unit {

    override fun invoke(promotion: PersonalPromotion) {
        // Emits through onNext, so subscribers of events receive an output wrapping this
        // promotion.
        viewModel.events.onNext(SelectPaymentMethodViewModel.Output.ShowPersonalPromotion(promotion))
    }
}
