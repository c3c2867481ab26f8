/*
 * Only two tracked elements; tracking another tap needs a new entry.
 */
package ru.dalvoza.analytics.constants

/** The elements whose taps are tracked. */
enum class ClickedElement {
    TAKE_PART,
    PROMO_CODE
}
