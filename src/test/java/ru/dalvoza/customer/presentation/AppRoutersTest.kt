/*
 * Under the real App, looks up the cart, loyalty, problem and profile routers in the service
 * locator and checks that each returns what its callers use. The profile router's handleResult is
 * true only for an intent with the "extra.USER_CHANGED" flag set.
 */
package ru.dalvoza.customer.presentation

import android.content.Intent
import app.cart2.CartFragmentProvider
import locator.ServiceLocatorHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.LoyaltyFragmentFactory
import ru.dalvoza.ProblemRouterHolder
import ru.dalvoza.ProfileRouter

/**
 * Under the real application: the screens that look these routers up in the service locator (the
 * cart tab, the profile's loyalty and edit-profile links, a reclamation's reason step) find the ones
 * that CustomerApp registers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRoutersTest {

    @Test
    fun theAppRegistersTheCartLoyaltyProfileAndProblemRouters() {
        // The same process-wide locator that the app's screens use.
        val locator = ServiceLocatorHolder.locator
        assertTrue(locator.get(CartFragmentProvider::class.java).getCartFragment() is ru.dalvoza.ui.CartFragment)
        // Non-null arguments show the fragment came from the registered factory's builder.
        assertTrue(locator.get(LoyaltyFragmentFactory::class.java).createLoyaltyFragment().arguments != null)
        assertTrue(locator.get(ProblemRouterHolder::class.java).problemFragmentFactory != null)

        val profile = locator.get(ProfileRouter::class.java)
        // True only for an intent flagged as user changed; an intent without the extra, or null,
        // gives false.
        assertTrue(profile.handleResult(Intent().putExtra("extra.USER_CHANGED", true)))
        assertFalse(profile.handleResult(Intent()))
        assertFalse(profile.handleResult(null))
    }
}
