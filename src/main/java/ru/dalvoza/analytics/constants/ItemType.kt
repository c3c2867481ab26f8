/*
 * Four kinds, one for each item an event can describe.
 */
package ru.dalvoza.analytics.constants

/**
 * The kind of item an analytics event is about.
 */
enum class ItemType {
    ORDER,
    PRODUCT,
    PROMOTION,
    PROMO_CODE
}
