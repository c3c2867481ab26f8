/*
 * Describes a web page screen as a parcelable dialog target that holds its source, title and
 * authType option. When the screen is shown, it builds the fragment by passing these values to a
 * WebFragmentFactory taken from the service locator.
 */
package ru.dalvoza

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.delivery.options.DeliveryOption
import ru.dalvoza.common.webpage.source.WebPageSource as ScreenSource
import locator.ServiceLocatorHolder
import ru.dalvoza.WebFragmentFactory as CommonRouter
import kotlinx.parcelize.Parcelize
import ru.dalvoza.presentation.design.dialog.DialogParcelable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Parcelize
data class WebPageScreen(
    private val source: ScreenSource,
    private val title: ScreenTitle,
    private val authType: DeliveryOption,
) : DialogParcelable(), Parcelable {
    override fun createFragment(): Fragment = commonRouter.newWebPage(source, title, authType)

    /**
     * Each read of commonRouter asks the service locator again, so the factory is looked up at use
     * time rather than held by the screen.
     */
    private object CommonRouterDelegate : ReadOnlyProperty<Any?, CommonRouter> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): CommonRouter =
            ServiceLocatorHolder.locator.get(CommonRouter::class.java)
    }

    /**
     * A delegated property outside the constructor, so Parcelize does not write it to the parcel.
     */
    private val commonRouter by CommonRouterDelegate
}
