/*
 * Called by getStore only when the instance keeper has no store yet. It creates a factory for the
 * view model's promotion and then builds the store from it.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation

import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStore

// Builds the store for the view model's promotion.
internal class PromocodeInfoViewModelImplStoreClosure(
    private val viewModel: PromocodeInfoViewModelImpl
) : () -> PromocodeInfoStore {
    override fun invoke(): PromocodeInfoStore =
        viewModel.storeFactory.create(viewModel.personalPromotion).create()
}
