/*
 * Maps an intent carrying the legacy category-id extra to a CategoryRoute with no segments and no
 * sort.
 */
package ru.dalvoza.presentation.deeplinks

import android.content.Intent
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper

class LegacyCategoryDeepLinkParser : RouteMapper<CategoryRoute> {

    override fun map(intent: Intent): CategoryRoute? {
        return if (intent.hasExtra(EXTRA_CATEGORY_ID)) {
            // An extra that is present but null or blank still yields null.
            intent.getStringExtra(EXTRA_CATEGORY_ID)
                .orEmpty()
                .takeIf { it.isNotBlank() }
                ?.let { CategoryRoute(it, emptySet(), null) }
        } else {
            null
        }
    }

    companion object {
        const val EXTRA_CATEGORY_ID: String = "extra.CATEGORY_ID"
    }
}
