/*
 * Superset of Delivery.State, adding NEW and DONE.
 */
package ru.dalvoza.domain.order.delivery

enum class DeliveryState {
    NEW, READY, PICKUP, CANCELED, REJECTED, DELIVERED, DONE
}
