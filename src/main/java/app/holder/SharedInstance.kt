package app.holder

import javax.inject.Provider
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkViewModelImpl

/**
 * The instance that [InstanceHolder] shares between threads: what screens without an injector of
 * their own read (the app makes it when it builds its components).
 */
class SharedInstance(val directionLinkFactory: Provider<DirectionLinkViewModelImpl.Factory>)
