package ru.dalvoza.presentation.product

import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.presentation.model.ProductSizeQuantityView

/**
 * Сопоставление доменной модели количества товара по размеру с моделью
 * для представления.
 */
internal object SizeQuantityMapper : (Any?) -> Any? {
    /**
     * Turns domain size quantities into view models, copying size and quantity one to one; an
     * empty list maps to an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(t: Any?): Any? {
        return (t as List<ProductSizeQuantity>).map { ProductSizeQuantityView(size = it.size, quantity = it.quantity) }
    }
}
