/*
 * Maps an intent carrying the legacy promotion-id extra to a PromotionRoute holding that id.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper

class LegacyPromotionDeepLinkParser : RouteMapper<PromotionRoute> {

    override fun map(intent: Intent): PromotionRoute? {
        return if (intent.hasExtra(EXTRA_PROMOTION_ID)) {
            // A present but null or blank extra gives null, the same as when the extra is absent.
            intent.getStringExtra(EXTRA_PROMOTION_ID)
                .orEmpty()
                .takeIf { it.isNotBlank() }
                ?.let(::PromotionRoute)
        } else {
            null
        }
    }

    companion object {
        const val EXTRA_PROMOTION_ID: String = "extra.PROMOTION_ID"
    }
}
