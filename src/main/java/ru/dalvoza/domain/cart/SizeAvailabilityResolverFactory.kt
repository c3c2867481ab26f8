/*
 * Dagger Factory that returns a new SizeAvailabilityResolver on every get.
 */
package ru.dalvoza.domain.cart

import dagger.internal.Factory

object SizeAvailabilityResolverFactory : Factory<SizeAvailabilityResolver> {
    override fun get(): SizeAvailabilityResolver = SizeAvailabilityResolver()
}
