/*
 * A property delegate that reads the "ui_setting" fragment argument as a ShopsRouter.SelectShopUi
 * on every access. It yields null when the argument or the arguments bundle is absent.
 */
package ru.dalvoza.shops

import androidx.fragment.app.Fragment
import ru.dalvoza.ShopsRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class UiSettingArgument(private val fragment: Fragment) : ReadOnlyProperty<Any?, ShopsRouter.SelectShopUi?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ShopsRouter.SelectShopUi? {
        val value = fragment.arguments?.get("ui_setting")
        // A stored value of any other type fails here with a named message. Without this check,
        // the cast below would fail with a generic message instead.
        if (value != null && value !is ShopsRouter.SelectShopUi) {
            throw ClassCastException("Property ui_setting has different class type")
        }
        return value as ShopsRouter.SelectShopUi?
    }
}
