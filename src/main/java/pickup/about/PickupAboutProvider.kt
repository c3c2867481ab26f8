/*
 * Exposes the factory for the pickup-point about view model.
 */
package pickup.about

import ru.dalvoza.pickup_point.about.presentation.AboutPickupPointViewModelImpl

interface PickupAboutProvider {

    val state: AboutPickupPointViewModelImpl.Factory
}
