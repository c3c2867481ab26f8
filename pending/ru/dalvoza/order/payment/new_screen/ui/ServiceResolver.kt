package ru.dalvoza.order.payment.new_screen.ui

import locator.ServiceLocatorHolder
import ru.dalvoza.BiometricAuthenticator
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Resolves the authenticator from the service locator on every read, with nothing cached by this
 * delegate.
 */
object ServiceResolver : ReadOnlyProperty<Any?, BiometricAuthenticator> {
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): BiometricAuthenticator {
        return ServiceLocatorHolder.locator.get(BiometricAuthenticator::class.java)
    }
}
