/*
 * Single-action enum, unlike Delivery.Action's DELIVER, PAY and CANCEL.
 */
package ru.dalvoza.domain.order.delivery

enum class DeliveryAction {
    CONFIRM
}
