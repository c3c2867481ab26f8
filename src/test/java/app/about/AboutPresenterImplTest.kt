/*
 * Runs the about presenter on a Robolectric application. A view that records each call as a string
 * checks that start shows the version and that each action opens its own dialog, in call order.
 */
package app.about

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AboutPresenterImplTest {

    private class RecordingAboutView : AboutView {
        val shown = mutableListOf<String>()
        /**
         * Each call becomes one string, so the final list checks both which methods ran and their
         * order.
         */
        override fun showVersion(version: String, build: String) { shown += "version $version ($build)" }
        override fun showPrimaryDialog() { shown += "primary" }
        override fun showSecondaryDialog() { shown += "secondary" }
    }

    @Test
    fun aboutScreenShowsVersionAndOpensTheDialogOfEachAction() {
        val view = RecordingAboutView()
        val presenter = AboutPresenterImpl(ResourceProvider(RuntimeEnvironment.getApplication()))
        // The view is set before start, because start reports the version to it.
        presenter.view = view

        presenter.start()
        presenter.onPrimaryAction()
        presenter.onSecondaryAction()

        assertEquals(listOf("version 1.13.0 (38542)", "primary", "secondary"), view.shown)
    }
}
