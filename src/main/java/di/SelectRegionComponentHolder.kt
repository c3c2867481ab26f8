/*
 * Builds the region screen's presenter: the holder looks up RegionSelectDependencies in the
 * service locator, wraps them in a component, and its PresenterFactory combines those providers
 * with the fragment's flags.
 */
package di

import locator.ServiceLocatorHolder
import ru.dalvoza.region.select.RegionSelectDependencies
import ru.dalvoza.region.select.SelectRegionPresenter

/**
 * The region screen's component: its providers are the [RegionSelectDependencies] that the app
 * registers with the service locator.
 */
object SelectRegionComponentHolder {

    /**
     * A new component on each call, reading the locator at that moment, so dependencies registered
     * later are seen.
     */
    fun get(): SelectRegionComponent =
        SelectRegionComponent(ServiceLocatorHolder.locator.get(RegionSelectDependencies::class.java))
}

/**
 * Nothing is cached: every create call reads all eleven providers again and returns a new
 * presenter.
 */
class SelectRegionComponent(private val dependencies: RegionSelectDependencies) {

    val presenter = PresenterFactory()

    /**
     * Inner, so create can reach the outer component's dependencies; presenter exposes a single
     * instance of it.
     */
    inner class PresenterFactory {

        /** The three flags are the fragment's arguments, in the order the presenter takes them. */
        fun create(isEmployee: Boolean, suggestRegion: Boolean, employeeShopEnabled: Boolean): SelectRegionPresenter =
            SelectRegionPresenter(
                dependencies.rxSchedulers.get(),
                dependencies.authSession.get(),
                dependencies.authorization.get(),
                dependencies.aboutShopFactory.get(),
                dependencies.tokenStorage.get(),
                dependencies.sessionRepository.get(),
                dependencies.profileRepository.get(),
                dependencies.analytics.get(),
                dependencies.locationRepository.get(),
                dependencies.regionRepository.get(),
                dependencies.sellerRepository.get(),
                isEmployee,
                suggestRegion,
                employeeShopEnabled,
            )
    }
}
