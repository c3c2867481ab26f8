/*
 * Property delegate that fetches EditPersonPhoneFactory from the shared service locator on every
 * read of the property, returning it typed only as Any.
 */
package ru.dalvoza.order.payment.new_screen.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.EditPersonPhoneFactory
import locator.ServiceLocatorHolder

object CheckoutInteractorKey: ReadOnlyProperty<Any?, Any> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(EditPersonPhoneFactory::class.java)
    }
}
