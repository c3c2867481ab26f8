package ru.dalvoza.customer.presentation.route

import android.content.Context
import android.content.Intent
import ru.dalvoza.presentation.base.extension.isDeepLink
import ru.dalvoza.presentation.base.navigation.deep.RouteMapper
import ru.pridano.customer.R

/**
 * Парсер deep-link-ссылки для открытия экрана добавления отзыва на странице акций,
 * parsing deep-link for open create review screen (from sale screen)
 */
class CreateSaleReviewDeepLinkParser(
    private val context: Context,
) : RouteMapper<CreateSaleReviewRoute> {

    /**
     * Accepts any URI matching the sale review deep link and passes the full URI string on as the
     * webview URL.
     */
    override fun map(intent: Intent) : CreateSaleReviewRoute? {
        return intent.data?.takeIf {
            it.isDeepLink(context, R.string.deep_link_review_sale)
        }?.let {
            it.toString()
        }?.let {
            CreateSaleReviewRoute(it)
        }
    }
}
