/*
 * Dagger factory that returns a new ShopFilter on each get call.
 */
package shop

import dagger.internal.Factory

object ShopFilterFactory : Factory<ShopFilter> {
    override fun get(): ShopFilter {
        return ShopFilter()
    }
}
