/*
 * Converts a switch toggle for a personal promotion into a PromocodeSwitchChecked intent and hands
 * it to the view model's store, rather than changing screen state itself.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract

/**
 * Обработчик активации/деактивации персонального промокода
 */
internal class SelectPaymentMethodViewModelImplScreenStatesClosure1x8(
    private val viewModel: SelectPaymentMethodViewModelImpl,
) : (Boolean, PersonalPromotion) -> Unit {

    override fun invoke(switchChecked: Boolean, promotion: PersonalPromotion) {
        // The intent takes its arguments by name, so its order differs from invoke's without
        // swapping the flag and the promotion.
        viewModel.store.accept(
            PaymentScreenContract.Intent.PromocodeSwitchChecked(
                promotion = promotion,
                switchChecked = switchChecked,
            )
        )
    }
}
