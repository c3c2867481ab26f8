/*
 * A sale linked to a shop by shopId; withShop returns a copy with the resolved Shop attached.
 */
package ru.dalvoza.domain.order

import org.threeten.bp.LocalDateTime
import ru.dalvoza.domain.shop.Shop

data class Sales(
    val id: String,
    val check: String,
    val date: LocalDateTime?,
    val totalPrice: Double,
    override val shopId: String?,
    override val shop : Shop?,
    val items: List<Sale>
) : SalesWithShop<Sales> {
    override fun withShop(shop: Shop?): Sales {
        return copy(shop = shop)
    }
}
