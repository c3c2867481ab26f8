/*
 * Checks that the view-binding closures of the favourites screens return bindings whose views are
 * the same objects as those in the inflated layouts. Plain fragments inflate the two real layouts
 * inside a Robolectric activity. Each closure is then invoked on its fragment directly, and every
 * bound view is compared by identity with a findViewById lookup on the fragment's root.
 */
package ru.dalvoza.favorites

import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding
import ru.dalvoza.favorites.list.details.FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentClosure2
import ru.dalvoza.favorites.list.details.FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure
import ru.dalvoza.favorites.product.FavoritesFragmentSpecialInlinedViewBindingFragmentClosure2
import ru.dalvoza.favorites.product.FavoritesFragmentSpecialInlinedViewBindingFragmentClosure4
import ru.dalvoza.favorites.product.FavoritesFragmentSpecialInlinedViewBindingFragmentDefaultClosure
import ru.dalvoza.feature_favorites.databinding.FragmentFavoritesBinding
import ru.dalvoza.feature_favorites.databinding.LayoutEmptyFavoritesBinding
import ru.pridano.customer.R

/** The favourite products' and a favourite list's screens bind the views of the layouts they inflate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteBindingsTest {

    @Test
    fun `the favourites screens' bindings find their layouts' views`() {
        // Setup takes the activity through create, start and resume, so the fragments added below
        // get views.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A MaterialComponents theme lets the layouts' Material widgets inflate.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // A Fragment given a layout id inflates that layout as its view.
        val products = Fragment(R.layout.fragment_favorites)
        val details = Fragment(R.layout.fragment_favorite_list_details)
        // Both fragments go into the content container; the commit is synchronous, so requireView
        // works right after it.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, products)
            .add(android.R.id.content, details)
            .commitNow()

        // Three closures on the same products fragment give the whole layout, the empty-state part
        // and the app bar part.
        val productViews = FavoritesFragmentSpecialInlinedViewBindingFragmentDefaultClosure().invoke(products) as FragmentFavoritesBinding
        val emptyProducts = FavoritesFragmentSpecialInlinedViewBindingFragmentClosure4().invoke(products) as LayoutEmptyFavoritesBinding
        val appBar = FavoritesFragmentSpecialInlinedViewBindingFragmentClosure2().invoke(products) as LayoutAppbarBinding
        val root = products.requireView()
        // Identity, not equality: the binding must hold the very view in the fragment's tree.
        assertSame(root.findViewById<View>(R.id.rvFavorites), productViews.rvFavorites)
        assertSame(root.findViewById<View>(R.id.srlEmptyFavorites), emptyProducts.srlEmptyFavorites)
        assertSame(root.findViewById<View>(R.id.tActionBar), appBar.tActionBar)

        val listViews = FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure().invoke(details)
        val emptyList = FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentClosure2().invoke(details)
        assertSame(details.requireView().findViewById<View>(R.id.srlFavoriteListDetails), listViews.srlFavoriteListDetails)
        // The back button comes from the list details' empty-state binding.
        assertSame(details.requireView().findViewById<View>(R.id.btnBack), emptyList.btnBack)
    }
}
