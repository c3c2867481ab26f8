/*
 * A property delegate that reads the bonus card number from the fragment's arguments on every
 * access and never caches it.
 */
package ru.dalvoza.customer.presentation.newprofile.bonuscard

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BonusCardNumberArgumentDelegate(
    private val fragment: Fragment
) : ReadOnlyProperty<Any?, String> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String {
        val name = "ARG_BONUS_CARD_NUMBER"
        val value = fragment.arguments?.get(name)
        if (value != null) {
            // A value stored under the key that is not a String raises ClassCastException.
            return value as? String
                ?: throw ClassCastException("Property $name has different class type")
        }

        // This is reached only when the argument is absent, and the non-null cast then throws.
        return value as String
    }
}
