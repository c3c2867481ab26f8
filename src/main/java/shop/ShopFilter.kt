/*
 * Keeps only the shops that have a category with the given id, in their original order.
 */
package shop

import ru.dalvoza.domain.shop.Shop

class ShopFilter {

        fun filterByActivity(activityId: String, shops: List<Shop>): ArrayList<Shop> =
            shops.filterTo(ArrayList()) { it.categories.any { it.id == activityId } }

}
