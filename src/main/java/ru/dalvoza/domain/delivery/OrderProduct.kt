/*
 * Immutable delivery product; its own State is separate from the delivery's, allowing one canceled
 * line.
 */
package ru.dalvoza.domain.delivery

import ru.dalvoza.domain.common.ScaledImage

/**
 * A product of a delivery with the barcodes of its items (one per item).
 */
data class OrderProduct(
    val name: String,
    val article: String,
    val state: State,
    val id: String,
    val images: List<ScaledImage>,
    val barcodes: List<String>,
    val cancelComment: String,
) {
    /**
     * Only READY or CANCELED at product level.
     */
    enum class State { READY, CANCELED }
}
