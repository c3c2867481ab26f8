/*
 * Interface that exposes the factory for the pickup point screen's view model.
 */
package app.pickup

import ru.dalvoza.pickup_point.presentation.PickupPointViewModelImpl

/** Обеспечивает доступ к [PickupPointViewModelImpl.Factory] */
interface PickupPointProvider {

    fun getPickupPointScreen(): PickupPointViewModelImpl.Factory
}
