/*
 * Click handler for the product abilities list: it maps the tapped item's key to an Ability, then
 * either calls the presenter, shows a pickup stock comparison or opens a properties sheet or web
 * page.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.cart.diffPickups
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.product.ProductContract.Ability

internal class ProductFragmentSetupAbilitiesRecyclerViewAbilityDelegateClosure(
    private val abilitiesAdapter: DelegationAdapter,
    private val fragment: ProductFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Every item in this adapter is expected to be an AbilityAdapter.AbilityItem; any other type
        // fails the cast.
        val item = abilitiesAdapter.items[position] as AbilityAdapter.AbilityItem
        val presenter = fragment.presenter

        // valueOf throws when the key matches no Ability constant name.
        when (ProductContract.Ability.valueOf(item.key)) {

            // The delivery response depends on the configured delivery mode.
            Ability.delivery -> when (presenter.featureConfig.deliveryMode) {
                DeliveryMode.PICKUP_AND_DELIVERY -> presenter.onPickupNowClick()

                // Диалоги по наличию
                DeliveryMode.PICKUP_ONLY -> {
                    presenter.apply {
                        // Получить все точки самовывоза
                        // Получить все точки самовывоза в наличии для текущего размера
                        // Вычислить разницу
                        val quantity = ProductPresenter.getSelectedQuantity(selectedSize, sizeQuantities)

                        // A null result from fndAvailable shows nothing.
                        fndAvailable()?.let {

                            // Both maps keep only points stocking at least the selected quantity;
                            // with quantity 2, a point holding 3 stays and one holding 1 is
                            // dropped.
                            val allPickups = it.pickupQuantities
                                .filterValues { it.quantity >= quantity }

                            val pickupNowPickups = it.pickupNowQuantities
                                .filterValues { it.quantity >= quantity }

                            // diffPickups compares the two filtered maps, and the view shows the
                            // result.
                            diffPickups(allPickups, pickupNowPickups)
                                .let { view.showPickupDiff(it) }
                        }
                    }
                }
            }

            Ability.count -> {} // Do nothing

            Ability.props -> {
                presenter.apply {
                    // Uses the selected size's property codes when that list is non-empty; a
                    // missing size, null codes or an empty list all fall back to
                    // product.properties.
                    PropertiesDetailLauncher(
                        product.let { product ->
                            product.findSizeProperty(selectedSize)
                                ?.sizePropertyCodes
                                ?.ifEmpty { product.properties }
                                ?: product.properties
                        }, fragment).run()
                }
            }

            Ability.promoLink -> {
                // Each link ability opens only for a non-empty string: promoLink uses
                // promotionCode, promoPage uses installmentLoans and promoDescription uses
                // guaranteeLink.
                if (presenter.promotionCode.isNotEmpty()) {
                    WebPageLauncher(presenter.promotionCode, fragment).run()
                }
            }

            Ability.promoPage -> {
                if (presenter.installmentLoans.isNotEmpty()) {
                    WebPageLauncher(presenter.installmentLoans, fragment).run()
                }
            }

            Ability.promoDescription -> {
                if (presenter.guaranteeLink.isNotEmpty()) {
                    WebPageLauncher(presenter.guaranteeLink, fragment).run()
                }
            }
        }
    }
}
