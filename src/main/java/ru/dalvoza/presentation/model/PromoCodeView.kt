/*
 * Flattens a domain promo code and its promotion into one value that can be passed between screens
 * in a Bundle.
 */
package ru.dalvoza.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate
import ru.dalvoza.domain.promotion.BarcodeEncodingType
import ru.dalvoza.domain.promotion.PromoCode

/**
 * A promo code as the promotion, promo-code list and details screens show it (also read as
 * PromoCodeItem). The dates are the code's own; the promotion's are in [promotion].
 */
@Parcelize
data class PromoCodeView(
    val id: String,
    val code: String,
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val state: PromoCode.State,
    val promotion: PromotionModel,
    val barcodeType: BarcodeEncodingType?,
    val scannable: Boolean,
) : Parcelable

/**
 * The code's activeSince and activeUntil become startDate and endDate. Its promotion is converted
 * with toPromotionModel, so the view never holds domain promotion objects.
 */
fun PromoCode.asView(): PromoCodeView = PromoCodeView(
    id,
    code,
    activeSince,
    activeUntil,
    state,
    promotion.toPromotionModel(),
    barcodeType,
    isExpired,
)
