/*
 * Dagger factory that returns a new ShopSearchMatcher on each get call.
 */
package shop

import dagger.internal.Factory

object ShopSearchMatcherFactory : Factory<ShopSearchMatcher> {
    override fun get(): ShopSearchMatcher {
        return ShopSearchMatcher()
    }
}
