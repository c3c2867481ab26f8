/*
 * Holds an issued promo code as immutable data with ThreeTenBP dates; isExpired is stored as
 * given, not worked out from activeUntil here.
 */
package ru.dalvoza.domain.promotion

import org.threeten.bp.LocalDate

/**
 * A promo code issued to the customer for [promotion], with the dates it works between and the
 * barcode form it is shown in.
 */
data class PromoCode(
    val id: String,
    val code: String,
    val activeSince: LocalDate?,
    val activeUntil: LocalDate?,
    val state: State,
    val promotion: Promotion,
    val isExpired: Boolean,
    val barcodeType: BarcodeEncodingType,
) {
    enum class State {
        NEW,
        ACTIVE,
        USED,
    }
}
