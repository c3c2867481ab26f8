/*
 * Implements PickupPointRepository over PickupPointApi, wrapping each request in safeApiCall with
 * the injected dispatchers so results come back as Result2. One method maps the whole list to
 * ShortPickupPoint values; the other fetches one point and sets cart delivery to it at the same
 * time, returning both outcomes as a pair.
 */
package ru.dalvoza.data.pickup_point

import delivery2.DeliverySlot
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import order.toDeliveryTerm
import pickuppoint.PickupPoint
import pickuppoint.PickupPointRepository
import pickuppoint.ShortPickupPoint
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.cart.CartItemRequest
import ru.dalvoza.data.cart.PickupRequest
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.cart.CartProduct

class PickupPointsRepository(
    private val dispatchers: CoroutineDispatchers,
    private val pickupPointsApi: PickupPointApi,
) : PickupPointRepository {
    override suspend fun fetchShortPickupPoints(): Result2<List<ShortPickupPoint>> {
        return safeApiCall(dispatchers) {
            // Builds each ShortPickupPoint from the same response fields the full mapper uses; an
            // empty list from the API gives an empty list.
            pickupPointsApi.getPickupPoints().map {
                ShortPickupPoint(
                    extId = it.extId,
                    id = it.id,
                    locationCoordinates = geo.GeoPoint(it.latitude, it.longitude),
                    type = it.type.toPickupPointType()
                )
            }
        }
    }

    override suspend fun searchPickupPointsForCart(
        pickupPointId: String,
        cartProducts: List<CartProduct>
    ): Pair<Result2<PickupPoint>, Result2<DeliverySlot>> {
        // coroutineScope does not return until both async children finish.
        return coroutineScope {
            // Both requests are started before either result is awaited
            val pickupPoint = async {
                safeApiCall(dispatchers) {
                    pickupPointsApi.getPickupPoint(pickupPointId).toPickupPoint()
                }
            }
            val deliveryDetails = async {
                safeApiCall(dispatchers) {
                    // Each cart product becomes one CartItemRequest of product id, size and
                    // quantity, so two products give two items in the PickupRequest.
                    val products = cartProducts.mapTo(ArrayList()) {
                        CartItemRequest(
                            it.product.id,
                            it.sizeQuantity.size,
                            it.sizeQuantity.quantity
                        )
                    }
                    val response =
                        pickupPointsApi.setCartDelivery(PickupRequest(products, pickupPointId))
                    // The delivery terms in the response become the DeliverySlot in the pair's
                    // second slot.
                    response.toDeliveryTerm()
                }
            }
            // The pair order is fixed: the pickup point first, then the delivery slot.
            Pair(
                pickupPoint.await(),
                deliveryDetails.await()
            )
        }
    }
}
