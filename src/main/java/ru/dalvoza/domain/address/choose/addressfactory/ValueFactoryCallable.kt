/*
 * Callable that returns the factory's stored address when invoked, so a Maybe can read it lazily.
 */
package ru.dalvoza.domain.address.choose.addressfactory

import ru.dalvoza.domain.order.Address
import java.util.concurrent.Callable

class ValueFactoryCallable(private val factory: ValueFullInitialAddressFactory) : Callable<Address> {
    override fun call() = factory.address
}
