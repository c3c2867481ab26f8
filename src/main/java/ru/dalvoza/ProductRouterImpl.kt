/*
 * Implements ProductRouter by delegating to ProductFragment factory methods, and result
 * registration to QuickPurchaseProductFragment. Its config and orderCoordinator have the narrower
 * types ProductCartConfig and CartRouting, which must be subtypes of ProductFeatureConfig and
 * OrderCoordinator.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.customer.presentation.CartRouting
import ru.dalvoza.customer.presentation.ProductCartConfig
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.product.ProductFragment
import ru.dalvoza.presentation.product.quickpurchase.ui.QuickPurchaseProductFragment
import ru.dalvoza.product.RetailOrderDestination

class ProductRouterImpl(
    override val config: ProductCartConfig,
    override val orderCoordinator: CartRouting
) : ProductRouter {

    /**
     * The return type is narrowed to ProductFragment, so callers holding this class get the
     * concrete fragment type.
     */
    override fun productFragment(quantity: String?, product: Product): ProductFragment {
        return ProductFragment.fromProduct(quantity, product)
    }

    override fun articleFragment(article: String, displayName: String?): ProductFragment {
        return ProductFragment.fromArticle(article, displayName)
    }

    /**
     * Registration is fully delegated, so when the listener fires, and with what value, is decided
     * by QuickPurchaseProductFragment.register.
     */
    override fun registerResultListener(target: Fragment, listener: (RetailOrderDestination?) -> Unit) {
        QuickPurchaseProductFragment.register(target, listener)
    }

}
