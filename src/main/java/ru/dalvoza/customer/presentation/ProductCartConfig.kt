/*
 * Every value is a constant: items accumulate into the cart, sellers are on, and both pickup and
 * delivery are offered, with nothing changing at runtime.
 */
package ru.dalvoza.customer.presentation

import ru.dalvoza.ProductFeatureConfig

/**
 * The customer app's product-page settings (CustomerApp registers them; ProductRouterImpl hands them on as its config):
 * site stock, sellers shown, delivery as well as pickup.
 */
class ProductCartConfig : ProductFeatureConfig {
    override val accumulateType = ProductFeatureConfig.AccumulateType.CART
    override val isSellersEnabled = true
    override val deliveryMode = ru.dalvoza.presentation.product.DeliveryMode.PICKUP_AND_DELIVERY
}
