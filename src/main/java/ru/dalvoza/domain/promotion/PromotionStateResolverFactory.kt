/*
 * Dagger factory object that returns a new PromotionStateResolver from every get call.
 */
package ru.dalvoza.domain.promotion

import dagger.internal.Factory

object PromotionStateResolverFactory : Factory<PromotionStateResolver> {

    override fun get(): PromotionStateResolver {
        return PromotionStateResolver()
    }
}
