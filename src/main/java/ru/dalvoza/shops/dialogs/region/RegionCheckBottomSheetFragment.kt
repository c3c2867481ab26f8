/*
 * Shows a bottom sheet asking the user to confirm the region passed in the fragment arguments.
 * Both properties are delegates whose getValue runs on every read. The region comes from the
 * "ARG_REGION" argument, and the city-selection component comes from the service locator.
 * Accepting only dismisses the sheet. Declining first dispatches a PopToScreen to that component's
 * city fragment and then dismisses.
 */
package ru.dalvoza.shops.dialogs.region

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.region.select.RegionSelectComponent as SelectRegionRouter

class RegionCheckBottomSheetFragment : ComposeBottomSheetDialogFragment() {

    companion object

    /**
     * This requires arguments holding a Region under "ARG_REGION" whenever Content reads it.
     */
    private val region by RegionArgumentDelegate<Fragment, Region>(this)
    private val selectRegionRouter by RegionRouterDelegate

    @Composable
    override fun Content() {
        // On decline, the router navigation is dispatched before dismiss(). The false argument's
        // meaning is set by PopToScreen.
        regionCheckScreen(
            region = region,
            onAccept = {
                dismiss()
            },
            onDecline = {
                findRouter().dispatch(
                    PopToScreen(FragmentScreen(selectRegionRouter.createCityFragment()), false)
                )
                dismiss()
            },
        )
    }
}

class RegionArgumentDelegate<TThis, TProperty>(
    private val fragment: Fragment,
) : ReadOnlyProperty<TThis, TProperty> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: TThis, property: KProperty<*>): TProperty {
        // A missing bundle or key gives null, which then fails the non-null Region cast below.
        val pr = fragment.arguments?.get("ARG_REGION")
        // A present value of another type throws a ClassCastException with an explicit message
        // instead of a bare cast error.
        if (pr != null && pr !is Region) {
            throw ClassCastException("Property ARG_REGION has different class type")
        }
        return pr as Region as TProperty
    }
}

/**
 * This is a stateless object, so the fragment never caches the component; each access queries the
 * locator again.
 */
object RegionRouterDelegate : ReadOnlyProperty<Any?, SelectRegionRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): SelectRegionRouter {
        return ServiceLocatorHolder.locator.get(SelectRegionRouter::class.java)
    }
}
