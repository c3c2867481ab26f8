/*
 * Declares product navigation: a fragment built from a product with an optional quantity, or from
 * an article with an optional display name. It also registers a listener that receives a nullable
 * RetailOrderDestination.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.product.RetailOrderDestination

interface ProductRouter {

    val config: ProductFeatureConfig

    val orderCoordinator: OrderCoordinator

    fun productFragment(quantity: String?, product: Product): Fragment

    fun articleFragment(article: String, displayName: String?): Fragment

    fun registerResultListener(target: Fragment, listener: (RetailOrderDestination?) -> Unit)
}
