/*
 * Provides a stateless singleton callback that ignores every call to it.
 */
package ru.dalvoza.product

internal object PromotionLabelViewPreviewPromotionLabelsClosure4 : () -> Unit {

    override fun invoke() {}
}
