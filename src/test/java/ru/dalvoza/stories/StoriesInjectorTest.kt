/*
 * Runs the stories view model from the app's own injector graph against the promotion domain's
 * stored history. The history is read before the screen opens, which sets the order, and after the
 * viewer's actions, which shows what they recorded. Outputs are collected from before the first
 * idle.
 */
package ru.dalvoza.stories

import android.os.Looper
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.stories.di.StoriesInjector
import ru.dalvoza.stories.presentation.ScreenState
import ru.dalvoza.stories.presentation.StoriesComponent
import ru.dalvoza.stories.presentation.Banner as Story

/** The stories chain under the real App: HomeFragment's stories banners as the stories screen gets them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class StoriesInjectorTest {

    private fun banner(id: String, url: String = "https://img.example/$id.png") =
        Banner(id, ScaledImage(url, null, null, emptyList()), Banner.BannerType.UrlType("u"), id, "", null)

    @Test
    fun `stories open at the selected banner with seen ones last, record what is shown and end after the last`() {
        val history = requireNotNull(AuthComponent.Holder.instance).promotionDomain()
        // This call leaves "a" in the history, as the final assertion shows: it is why a counts as
        // seen and sorts last.
        history.clearBanner("a")
        val a = banner("a")
        val b = banner("b")
        val c = banner("c", url = "https://video.example/c.mp4")
        val viewModel = StoriesInjector.component.value.viewModelFactory
            .create(InstanceKeeperDispatcher(), selectedBanner = b, banners = listOf(a, b, c))
        val labels = mutableListOf<StoriesComponent.Output>()
        // Starting UNDISPATCHED subscribes at once, before the looper runs, so no label emitted
        // later is missed.
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.labels.collect { labels += it } }
        shadowOf(Looper.getMainLooper()).idle()

        val ready = viewModel.state.value as ScreenState.Ready
        // The selected b moves to the front and the seen a goes to the end, so the selected story
        // sits at index 0.
        assertEquals(listOf("b", "c", "a"), ready.banners.map { it.id })
        assertEquals(0, ready.selectedIndex)
        // A banner whose image URL points to an mp4 becomes a video story, with its id and that
        // URL.
        assertEquals(Story.Video("c", "https://video.example/c.mp4", null), ready.banners[1])

        ready.onHistoryAddId("b")
        ready.onBannerClick("c")
        shadowOf(Looper.getMainLooper()).idle()
        ready.onComplete()
        shadowOf(Looper.getMainLooper()).idle()
        // onHistoryAddId adds b after the a already stored, and both ids are read back in that
        // order.
        assertEquals(listOf("a", "b"), history.getBannerIds())
        // The click label carries the original domain banner c, and onComplete after the last
        // story emits Exit.
        assertEquals(listOf(StoriesComponent.Output.OnBannerClick(c), StoriesComponent.Output.Exit), labels)
    }
}
