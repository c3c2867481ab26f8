/*
 * Builds a new PromoCodeSelector on each get call; the CartLoaderFactory passed in serves as the
 * CartLoader provider.
 */
package ru.dalvoza.domain.cart

import javax.inject.Provider
import dagger.internal.Factory


class PromoCodeSelectorFactory(
    getSavedPromocodes: CartLoaderFactory
) : Factory<PromoCodeSelector> {
    val getSavedPromocodes: Provider<CartLoader> = getSavedPromocodes

    override fun get(): PromoCodeSelector {
        return PromoCodeSelector(
            getSavedPromocodes = getSavedPromocodes.get()
        )
    }
}
