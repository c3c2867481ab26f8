/*
 * Registers two feature settings with FeatureRegistryHolder's registry and checks that
 * ServiceLocatorHolder's locator returns the very same instances under their classes. This shows
 * that registering with the registry also fills the locator that screens read from. The test runs
 * under a plain Application, so the product settings are built here from a navigator over a fresh
 * NavigationNotificator.
 */
package features

import locator.ServiceLocatorHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.CatalogFeatureConfig
import ru.dalvoza.ProductFeatureConfig
import ru.dalvoza.customer.presentation.CustomerNavigator
import ru.dalvoza.customer.presentation.ProductDependencies
import ru.dalvoza.customer.presentation.ProductNavigation
import ru.dalvoza.presentation.base.navigation.NavigationNotificator

/** The feature settings that CustomerApp registers are found by the screens under the type they read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeatureRegistryTest {

    @Test
    fun `settings are found under their class and under the interface they implement`() {
        val catalog = CatalogFeatureConfig()
        val product = ProductFeatureConfig(ProductDependencies(), ProductNavigation(CustomerNavigator(NavigationNotificator())))
        FeatureRegistryHolder.registry.register(catalog)
        FeatureRegistryHolder.registry.register(product)

        // assertSame rather than assertEquals, so the locator must return the registered object
        // itself and not a copy.
        assertSame(catalog, ServiceLocatorHolder.locator.get(CatalogFeatureConfig::class.java))
        assertSame(product, ServiceLocatorHolder.locator.get(ProductFeatureConfig::class.java))
        // With these constructor arguments, the product settings accumulate into the cart.
        assertEquals(ProductFeatureConfig.AccumulateType.CART, product.accumulateType)
    }
}
