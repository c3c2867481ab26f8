package app.holder

import javax.inject.Provider
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkViewModelImpl

/**
 * What the app shares with screens that have no injector of their own (InstanceHolder.instance; the
 * app sets it when it builds its components).
 */
interface SharedInstance {
    val directionLinkFactory: Provider<DirectionLinkViewModelImpl.Factory>
}
