/*
 * Builds the stories screen through the StoriesRouter in the service locator and checks that the
 * banners and the selected banner arrive unchanged in its arguments.
 */
package ru.dalvoza

import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.stories.ui.StoriesFragment

/** The stories screen under the real App, through the StoriesRouter that HomeFragment looks up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoriesScreenRouterTest {

    /**
     * Reads from the locator on every access and stores nothing, so the lookup happens while the
     * test runs under the application.
     */
    private val storiesRouter by ReadOnlyProperty<Any?, StoriesRouter> { _, _ -> ServiceLocatorHolder.locator.get(StoriesRouter::class.java) }

    /**
     * All fields but the id are fixed, so the two banners differ only by id, and equality tells
     * them apart.
     */
    private fun banner(id: String) =
        Banner(id, ScaledImage("https://img.example/$id.png", null, null, emptyList()), Banner.BannerType.UrlType("u"), id, "", null)

    @Test
    fun `a stories banner opens the stories screen on the banner tapped`() {
        val banners = listOf(banner("a"), banner("b"))

        // The second banner is passed as the one tapped.
        val screen = storiesRouter.newStoriesFragment(banners, banners[1]) as StoriesFragment

        assertEquals(banners, screen.requireArguments().getParcelableArrayList<Banner>("ARG_BANNERS"))
        assertEquals(banners[1], screen.requireArguments().getParcelable<Banner>("ARG_SELECTED_BANNER"))
    }
}
