/*
 * Maps a PromoCodeDto to the domain PromoCode by parsing its dates, translating its state and
 * barcode strings, and mapping the nested promotion through toPromotion.
 */
package ru.dalvoza.data.promotion

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.domain.promotion.BarcodeEncodingType
import ru.dalvoza.domain.promotion.PromoCode

fun PromoCodeDto.toPromoCode(): PromoCode {
    // Dates must be in ISO yyyy-MM-dd form or parsing throws. The state ISSUED and any unknown
    // state both become ACTIVE. A barcode type of "ean" in any case gives EAN13, while null or any
    // other value gives CODE128.
    return PromoCode(
            id = id,
            code = code,
            activeSince = activeSince?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) },
            activeUntil = activeUntil?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) },
            state = when (state) {
                "ISSUED" -> PromoCode.State.ACTIVE
                "NEW" -> PromoCode.State.NEW
                "USED" -> PromoCode.State.USED
                else -> PromoCode.State.ACTIVE
            },
            promotion = promotion.toPromotion(),
            isExpired = isExpired,
            barcodeType = when {
                "EAN".equals(barcodeType, ignoreCase = true) -> BarcodeEncodingType.EAN13
                else -> BarcodeEncodingType.CODE128
            }
    )
}
