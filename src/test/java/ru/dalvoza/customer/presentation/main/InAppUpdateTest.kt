/*
 * Runs the real App with the store's fake update manager and walks a flexible update from the main
 * screen's bar through the dialog to an installed update. A second test covers the case with no
 * update. The device is made online before the App starts, and install states are watched from the
 * App's updater before the store is driven, so every state the store reports is caught. Compose
 * buttons in the bar and dialogs are pressed through their semantics, and the network capabilities
 * are restored after each test.
 */
package ru.dalvoza.customer.presentation.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import platformdi.ApplicationPorts
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.update.InAppUpdateDialogFragment
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.startToMain
import ru.dalvoza.platform.di.PlatformServicesInjectorImpl
import ru.dalvoza.platform.gms.inappupdate.GoogleInAppUpdater
import ru.dalvoza.platform.inappupdate.InAppUpdater
import ru.pridano.customer.R

/**
 * An update that the store offers: the main screen shows the update bar, and its button updates through the dialog.
 * The updater's package instrumented gives the test a sandbox (and App graph) of its own: started in the shared one
 * before NewAuthSignInTest, its main screen left that test's paused frames without their sheets.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["ru.dalvoza.platform.gms.inappupdate"])
class InAppUpdateTest {

    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    private val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    /**
     * Capabilities of the active network as the test instance is built, before online() replaces
     * them; stop() puts them back.
     */
    private val offline = connectivity.getNetworkCapabilities(connectivity.activeNetwork)

    /** The device's network goes back as it was: the App's long-lived graphs read the same one in later tests. */
    @After
    fun stop() {
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, offline)
        // Null when a test failed before starting the App; the safe calls then skip the activity's
        // teardown.
        app?.pause()?.stop()?.destroy()
        backend.stop()
    }

    /** The device's store: the App's update manager, the library's fake one on this machine without Play services. */
    private val store get() =
        ((PlatformServicesInjectorImpl.getCrashReporter() as ApplicationPorts).taskRunner.get() as GoogleInAppUpdater).updateManager as FakeAppUpdateManager

    /** The device is online (the updater asks the store only then). */
    private fun online() = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

    /** Runs the click of the first Compose node under [view] whose text is [text] (the node itself or its clickable parent). */
    private fun click(view: View, text: String) {
        // Depth-first search for the first view that hosts a composition. There must be one under
        // view, or the !! below throws.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // A pre-order walk of the unmerged tree, so the first match is the outermost node holding
        // exactly that text. With no match, first throws NoSuchElementException.
        var node: SemanticsNode? = walk(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Climbs to the nearest ancestor with a click action, since a text inside a button carries
        // none itself. If no ancestor has one, node becomes null and the !! throws.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun `an offered update shows the bar, whose button installs it after the dialog`() {
        // The store offers the app's version 2.
        store.setUpdateAvailable(2)
        // The install states that the store reports to the app.
        val states = mutableListOf<InAppUpdater.InstallStatus>()
        // Subscribed before the App starts so that no install state is missed.
        val watch = (PlatformServicesInjectorImpl.getCrashReporter() as ApplicationPorts).inAppUpdater.observeInstallState()
            .subscribe { states += it.installStatus }
        // Must come before startToMain, because the updater asks the store only when the device is
        // online.
        online()
        app = backend.startToMain()
        val main = app!!.main
        val bar = main.requireView().findViewById<View>(R.id.updateLayout)!!
        idleUntil { bar.isShown }
        assertTrue("no update bar", bar.isShown)
        // The offer's own dialog on start is put off; the bar stays.
        fun dialogs() = main.parentFragmentManager.fragments.filterIsInstance<InAppUpdateDialogFragment>()
        idleUntil { dialogs().isNotEmpty() }
        // Every dialog shown on start is dismissed with its not-now button, leaving the bar for
        // the test to press.
        dialogs().forEach { click(it.requireDialog().window!!.decorView, main.getString(R.string.dialog_not_now)) }
        idleUntil { dialogs().isEmpty() }

        click(bar, main.getString(R.string.main_update_appbar))
        idleUntil { dialogs().isNotEmpty() }
        click(dialogs().single().requireDialog().window!!.decorView, main.getString(R.string.dialog_update))
        // The dialog's button starts the store's flexible flow; the user accepts it there and the store downloads.
        idleUntil { store.isConfirmationDialogVisible }
        // The store must have been asked for a flexible update, not an immediate one.
        assertEquals(AppUpdateType.FLEXIBLE, store.typeForUpdateInProgress)
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        // Once it is downloaded, the app completes the update, and the store installs it.
        idleUntil { store.isInstallSplashScreenVisible }
        assertTrue("the update is not completed", store.isInstallSplashScreenVisible)
        // The bar is still shown while the install runs.
        assertTrue(bar.isShown)
        store.installCompletes()
        // Disposed before the assertion, so the list of states can no longer change.
        watch.dispose()
        assertEquals(listOf(InAppUpdater.InstallStatus.DOWNLOADING, InAppUpdater.InstallStatus.DOWNLOADED, InAppUpdater.InstallStatus.INSTALLED), states)
        assertTrue(dialogs().isEmpty())
    }

    @Test
    fun `with no update the bar stays hidden`() {
        store.setUpdateNotAvailable()
        online()
        app = backend.startToMain()
        val main = app!!.main
        // The store's answer reaches the screen on the main looper.
        idleUntil(25) { false }
        assertFalse("an update bar", main.requireView().findViewById<View>(R.id.updateLayout)!!.isShown)
        assertTrue(main.parentFragmentManager.fragments.none { it is InAppUpdateDialogFragment })
    }
}
