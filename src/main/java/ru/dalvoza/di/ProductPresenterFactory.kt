/*
 * Contract for building a ProductPresenter from the feature config, the reason the screen was
 * opened and a product selector.
 */
package ru.dalvoza.di

import app.push.ScreenOpenReason
import ru.dalvoza.ProductFeatureConfig
import ru.dalvoza.presentation.product.ProductPresenter
import ru.dalvoza.presentation.product.ProductSelector

interface ProductPresenterFactory {
    fun create(
        config: ProductFeatureConfig,
        reason: ScreenOpenReason,
        productSelector: ProductSelector
    ): ProductPresenter
}
