/*
 * Argument writer that stores the given personal promotion in a bundle under the key
 * "product_promotion".
 */
package ru.dalvoza.presentation.product

import android.os.Bundle
import ru.dalvoza.domain.promotion.PersonalPromotion

internal class ProductFragmentShowPromotionDetailsPromotionDescriptionClosure(private val promotion: PersonalPromotion) :
    (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("product_promotion", promotion)
    }
}
