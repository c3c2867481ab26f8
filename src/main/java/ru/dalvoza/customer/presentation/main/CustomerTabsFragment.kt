/*
 * Builds the customer app's tab screens: TabFlowFragment asks createTabFragment for a screen by
 * tab name, and this fragment maps that name to a CustomerTab and asks the matching router for the
 * screen. The home, catalog, cart and favorites routers come from ServiceLocatorHolder through
 * private delegate objects. Each delegate looks its router up again on every property read, so no
 * router is held between reads. onCreate builds the PromotionLinkHandler that is exposed as
 * mainScreen, so mainScreen can only be read after onCreate has run.
 */
package ru.dalvoza.customer.presentation.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.cart2.CartFragmentProvider as CartRouter
import locator.ServiceLocatorHolder
import kotlin.reflect.KProperty
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.FavoritesRouter
import ru.dalvoza.HomeFragmentFactory as HomeRouter
import ru.dalvoza.customer.presentation.newprofile.ui.NewProfileFragment
import ru.dalvoza.design.navigation.tab.TabFlowFragment
import ru.dalvoza.presentation.model.HasMainScreen

class CustomerTabsFragment : TabFlowFragment(),
    HasMainScreen {

    companion object {
        fun newInstance() = CustomerTabsFragment()
    }

    /**
     * Each read of these properties calls the locator, and the delegate objects are shared by
     * every instance.
     */
    private val homeRouter by HomeRouterProvider
    private val catalogRouter by CatalogRouterProvider
    private val cartRouter by CartRouterProvider
    private val favoritesRouter by FavoritesRouterProvider
    /**
     * lateinit: reading mainScreen before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var promotionLinkRouter: PromotionLinkHandler


    override val mainScreen: PromotionLinkHandler
        get() = promotionLinkRouter

    override val bottomMargin: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        promotionLinkRouter = PromotionLinkHandler(
            activity = activity,
            router = getRouter2()
        )
    }

    override fun createTabFragment(tabName: String): Fragment {
        // valueOf needs the exact constant name: "CART" maps to the cart, but "cart" throws
        // IllegalArgumentException.
        return when (CustomerTab.valueOf(tabName)) {
            CustomerTab.HOME -> homeRouter.createHomeFragment()
            CustomerTab.CATALOG_GROUPS -> catalogRouter.createDefaultCatalogFragment()
            CustomerTab.CART -> cartRouter.getCartFragment()
            CustomerTab.FAVORITES -> favoritesRouter.favoritePages()
            CustomerTab.PROFILE -> NewProfileFragment().apply {
                // Keeps any arguments already set and sets an empty Bundle only when there were
                // none.
                this.arguments = this.arguments ?: Bundle()
            }
        }
    }

    private object HomeRouterProvider {
        operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): HomeRouter {
            return ServiceLocatorHolder.locator
                .get(HomeRouter::class.java)
        }
    }

    private object CatalogRouterProvider {
        operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): CatalogRouter {
            return ServiceLocatorHolder.locator
                .get(CatalogRouter::class.java)
        }
    }

    private object CartRouterProvider {
        operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): CartRouter {
            return ServiceLocatorHolder.locator
                .get(CartRouter::class.java)
        }
    }

    private object FavoritesRouterProvider {
        operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): FavoritesRouter {
            return ServiceLocatorHolder.locator
                .get(FavoritesRouter::class.java)
        }
    }
}
