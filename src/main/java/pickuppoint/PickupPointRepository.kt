/*
 * Suspending lookups: a cart search yields paired Result2 values for a point and a delivery slot,
 * and another call fetches short points.
 */
package pickuppoint

import delivery2.DeliverySlot
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.cart.CartProduct

interface PickupPointRepository {

    suspend fun searchPickupPointsForCart(
        externalId: String,
        lines: List<CartProduct>
    ): Pair<Result2<PickupPoint>, Result2<DeliverySlot>>

    suspend fun fetchShortPickupPoints(): Result2<List<ShortPickupPoint>>

}
