/*
 * Turns each region-holder value into a RegionChanged action on the given bootstrapper, passing
 * along only its region.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import ru.dalvoza.domain.auth.RegionHolder2

internal class NewProfileStoreFactoryBootstrapperInvokeClosure2x1(
    private val bootstrapper: NewProfileStoreFactory.Bootstrapper
) : suspend (RegionHolder2) -> Unit {
    override suspend fun invoke(regionHolder: RegionHolder2) {
        bootstrapper.dispatchAction(NewProfileStoreFactory.Action.RegionChanged(regionHolder.region))
    }
}
