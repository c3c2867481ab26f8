/*
 * Runs PreviewPhotoPresenter with the Rx IO and main-thread schedulers replaced by trampoline, so
 * start() finishes synchronously. View calls are recorded in order to check that the presenter
 * shows loading, hides it, and then shows the photos it was given. The @After reset removes the
 * scheduler hooks so later tests are not affected.
 */
package ru.dalvoza.presentation.photo

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.model.PhotoSet

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreviewPhotoPresenterTest {

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun viewerShowsThePhotosItWasGivenAndLeavesTheLoadingState() {
        val calls = mutableListOf<String>()
        val presenter = PreviewPhotoPresenter(RxSchedulers())
        presenter.view = object : PhotoListPresenterView {
            override fun showLoading() { calls += "loading" }
            override fun hideLoading() { calls += "loaded" }
            override fun showError(error: Throwable) { calls += "error" }
            // The whole photo list is recorded as one entry: its URLs joined with ", ".
            override fun showPhotos(photos: List<PhotoSet>) { calls += photos.joinToString { it.url } }
        }
        // The photos are set before start(), because start() is what passes them to the view.
        presenter.photos = listOf(PhotoSet("https://img/1.jpg", null, null, emptyList()), PhotoSet("https://img/2.jpg", null, null, emptyList()))

        presenter.start()

        assertEquals(listOf("loading", "loaded", "https://img/1.jpg, https://img/2.jpg"), calls)
    }
}
