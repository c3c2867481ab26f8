/*
 * Dagger factory for ShopsByRegionSorter. It keeps a provider of the region use case and builds
 * the sorter from it on demand.
 */
package shop

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.auth.AuthFlowFactory
import ru.dalvoza.domain.auth.AuthObservableUseCase

class ShopSorterFactory constructor(getRegion: AuthFlowFactory) : Factory<ShopsByRegionSorter> {
    /**
     * AuthFlowFactory is assigned as a Provider, so the use case is fetched lazily rather than at
     * construction.
     */
    val regionProvider: Provider<AuthObservableUseCase> = getRegion

    override fun get(): ShopsByRegionSorter{
        // The provider is asked again on every get, so each sorter gets whatever use case it
        // returns at that moment.
        return ShopsByRegionSorter(regionProvider.get())
    }
}
