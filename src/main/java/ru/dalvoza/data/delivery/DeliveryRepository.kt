/*
 * Turns courier delivery data from the network into domain objects and keeps per-login access
 * codes in a key-value store. Network reads go through Network.prepareRequest, are mapped to
 * domain types, and run on the io scheduler. Missing or unknown server values become empty
 * strings, zero coordinates or fallback enum states, so the mapped objects need no nulls for those
 * fields. The access-code lookup reads a per-login map first and then a single legacy value.
 * Clearing the whole store and emptying the map are separate operations.
 */
package ru.dalvoza.data.delivery

import app.model.address.Address
import com.google.gson.reflect.TypeToken
import delivery2.DeliveryDataSource
import delivery2.PickupPoint
import geo.GeoPoint
import io.reactivex.Completable
import io.reactivex.Single
import app.order.DeliveryApi
import app.order.toAddress
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.common.toDomain
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.order.toOrderItemModels
import ru.dalvoza.data.shop.toDomain
import ru.dalvoza.data.shop.toShop
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.data.storage.ObjectPref
import ru.dalvoza.domain.delivery.Delivery
import ru.dalvoza.domain.delivery.DeliveryOrder
import ru.dalvoza.domain.delivery.OrderProduct
import ru.dalvoza.domain.task.CancelReason
import task.data.toCancelReason

/**
 * Every Single and Completable here is cold: the property getters build a new one on each access,
 * and nothing runs until it is subscribed.
 */
class DeliveryRepository(
    private val schedulers: RxSchedulers,
    private val keyValueStorage: KeyValueStorage,
    private val network: Network,
    private val deliveryApi: DeliveryApi,
) : DeliveryDataSource {

    private val currentDeliveryIdPref = keyValueStorage.getStringPref("ru.dalvoza.CURRENT_DELIVERY_ID")
    private val legacySoftposAccessCodePref = keyValueStorage.getStringPref("ru.dalvoza.SOFTPOS_ACCESS_CODE")
    /**
     * The anonymous TypeToken keeps the Map<String, String> generic type at runtime, so the stored
     * object can be read back as a map; an absent entry yields emptyMap().
     */
    private val softposAccessCodesPref = ObjectPref(
        keyValueStorage,
        object : TypeToken<Map<String, String>>() {},
        "SOFTPOS_ACCESS_CODES",
        emptyMap()
    )

    /**
     * Delegation makes each read and assignment of these properties go straight to the backing
     * pref, so values survive restarts without explicit save calls.
     */
    private var currentDeliveryId by currentDeliveryIdPref
    private var legacySoftposAccessCode: String? by legacySoftposAccessCodePref
    private var softposAccessCodes: Map<String, String> by softposAccessCodesPref

    /**
     * Despite its name, this requests cancel reasons and maps each item with toCancelReason;
     * subscribeOn(io) moves the request off the subscriber's thread.
     */
    override val fetchDeliveryDates: Single<List<CancelReason>> get() {
        return network
            .prepareRequest(deliveryApi.getCancelReasons())
            .map { it.map { it.toCancelReason() } }
            .subscribeOn(schedulers.io())
    }

    /**
     * State strings are compared case-insensitively, and unknown or null states fall back rather
     * than fail. For example, "ready" gives READY, while "LOST" gives REJECTED for the delivery
     * and CANCELED for the order.
     */
    override fun fetchDeliveryTimes(deliveryId: String): Single<Delivery> {
        return network
            .prepareRequest(deliveryApi.getDeliveryForCourier(deliveryId))
            .map { delivery ->
                Delivery(
                    id = delivery.id,
                    state = when {
                        "READY".equals(delivery.state, true) -> Delivery.State.READY
                        "PICKUP".equals(delivery.state, true) -> Delivery.State.PICKUP
                        "CANCELED".equals(delivery.state, true) -> Delivery.State.CANCELED
                        "REJECTED".equals(delivery.state, true) -> Delivery.State.REJECTED
                        "DELIVERED".equals(delivery.state, true) -> Delivery.State.DELIVERED
                        else -> Delivery.State.REJECTED
                    },
                    order = DeliveryOrder(
                        id = delivery.order.id,
                        number = delivery.order.number,
                        state = when {
                            "READY".equals(delivery.order.state, true) -> DeliveryOrder.State.READY
                            "CANCELED".equals(delivery.order.state, true) -> DeliveryOrder.State.CANCELED
                            "DONE".equals(delivery.order.state, true) -> DeliveryOrder.State.DONE
                            else -> DeliveryOrder.State.CANCELED
                        },
                        cancelReason = delivery.order.cancelReason?.toCancelReason(),
                        cancelComment = delivery.order.cancelComment ?: "",
                        pickupShop = delivery.order.pickupShop,
                        recipientName = delivery.order.recipientName ?: "",
                        recipientEmail = delivery.order.recipientEmail ?: "",
                        recipientPhone = delivery.order.recipientPhone ?: "",
                    ),
                    pickupPoint = delivery.deliveryAddress?.run {
                        // Coordinates that are null or don't parse become 0.0 each: "55.7" gives
                        // 55.7 and "abc" gives 0.0. When deliveryAddress itself is null, the elvis
                        // branch below supplies an all-empty point instead.
                        PickupPoint(
                            address ?: "",
                            GeoPoint(
                                latitude?.toDoubleOrNull() ?: 0.0,
                                longitude?.toDoubleOrNull() ?: 0.0,
                            ),
                            metro?.map { it.toDomain() } ?: listOf(),
                            details?.toAddress() ?: Address("", "", "", ""),
                        )
                    } ?: PickupPoint(
                        "",
                        GeoPoint(0.0, 0.0),
                        listOf(),
                        Address("", "", "", ""),
                    ),
                    comment = delivery.comment ?: "",
                    shop = delivery.shop.toShop(),
                    products = delivery.products?.map {
                        // Only a case-insensitive "CANCELED" state maps to CANCELED; anything
                        // else, null included, is READY. For barcodes, balances [(A, count 2), (B,
                        // count null), (null barcode, count 3)] give [A, A, B].
                        OrderProduct(
                            name = it.productDetail.name,
                            article = it.productDetail.article,
                            state = (if ("CANCELED".equals(it.state, true)) OrderProduct.State.CANCELED else OrderProduct.State.READY),
                            id = it.productDetail.id,
                            images = it.productDetail.images?.map { it.toDomain() } ?: emptyList(),
                            // each balance contributes its barcode once per counted item (one by default)
                            barcodes = mutableListOf<String>().also { barcodes ->
                                it.productData?.balances?.forEach { balance ->
                                    repeat(balance.count ?: 1, { balance.barcode?.let { barcodes.add(it) } })
                                }
                            },
                            cancelComment = it.cancelComment ?: ""
                        )
                    } ?: emptyList(),
                    paymentOptions = delivery.availablePaymentOptions.toOrderItemModels(),
                    actions = mutableListOf<Delivery.Action>().apply {
                        // Actions keep server order and duplicates; unrecognised strings are
                        // skipped, and a null list gives an empty one.
                        delivery.actions?.forEach {
                            when {
                                "DELIVER".equals(it, true) -> {
                                    add(Delivery.Action.DELIVER)
                                }

                                "PAY".equals(it, true) -> {
                                    add(Delivery.Action.PAY)
                                }

                                "CANCEL".equals(it, true) -> {
                                    add(Delivery.Action.CANCEL)
                                }

                                else -> {

                                }
                            }
                        }
                    }
                )
            }.subscribeOn(schedulers.io())
    }

    /**
     * The per-login entry wins; the legacy code is the fallback. The result is null only when both
     * are missing, e.g. map {"u1" to "X"} with legacy "L" gives "L" for "u2".
     */
    override fun deliveryStatus(login: String): String? {
        return softposAccessCodes[login] ?: legacySoftposAccessCode
    }

    /**
     * Clears every key in keyValueStorage, not only the ones this class uses, and does so on the
     * computation scheduler when subscribed.
     */
    override val saveDelivery: Completable get() = Completable
        .fromAction {
            keyValueStorage.clear()
        }
        .subscribeOn(schedulers.computation())

    /**
     * Only the per-login map is emptied; the legacy code remains, so deliveryStatus can still
     * return it afterwards.
     */
    override fun reset() {
        softposAccessCodes = mapOf()
    }
}
