/*
 * Shows the list fragment inside a host fragment that supplies a DefaultRouter, in a plain
 * FragmentActivity, with a session saved for a customer the backend's store knows. The router's
 * listener records the screen commands. The test then finds the Compose semantics tree under the
 * activity's decor view, reads its texts and clicks through a node's OnClick action. It also
 * sleeps between looper idles, because the data loads away from the main thread.
 */
package ru.dalvoza.syrinix.main.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.DefaultRouter
import app.navigation.DialogScreenWrapper
import app.navigation.FragmentScreen
import app.navigation.RouterProvider
import app.navigation.ScreenCommand
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.syrinix.choose.ui.ChooseImportantDateTypeFragment

/**
 * The important dates screen under the real application (CustomerApp's graph and data component),
 * answered by the backend replacement for a signed-in customer. One test only: the screen's injector
 * keeps the first application's data component for the rest of the JVM, as in the app. Native graphics
 * gives the real-application tests a Robolectric sandbox of their own, so the app's static graph stays
 * out of the other tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyriNixListFragmentTest {

    /**
     * Gives the list fragment a router to find as its RouterProvider, and a FrameLayout with the
     * id CONTENT to be placed in.
     */
    class Host : Fragment(), RouterProvider {
        /**
         * Public, so that show can listen to the commands the list sends through it.
         */
        val router = DefaultRouter()
        override fun getRouter2() = router
        override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, state: android.os.Bundle?): View =
            android.widget.FrameLayout(inflater.context).apply { id = CONTENT }
    }

    private companion object {
        /**
         * The id of the host's container, which the child fragment is added to by the same value.
         */
        const val CONTENT = 0x7f0b7001
    }

    private val backend by lazy { AppBackend() }
    @After
    fun tearDown() {
        backend.stop()
    }

    private fun signedInCustomer(): String {
        // The store's next id serves as both the user's table key and the user's own id.
        val id = backend.server.store.nextId().toString()
        backend.server.store.table<JsonObject>("users")[id] = JsonObject().apply {
            addProperty("id", id); addProperty("phone", "+70000000011"); addProperty("gender", "FEMALE")
            addProperty("balance", "0"); add("products", JsonArray())
        }
        // One shortlisted type, so the empty list suggests Birthday.
        backend.server.store.table<JsonObject>("important-date-types")["t1"] = JsonObject().apply {
            add("gender", JsonArray()); addProperty("id", "t1"); addProperty("is_shortlisted", true)
            addProperty("name", "Birthday"); addProperty("sort", 1); addProperty("icon", "B")
        }
        // The session is saved with a token the store issues for that user, and blockingAwait
        // finishes the save before the screen is shown.
        requireNotNull(AuthComponent.Holder.instance).authDomain().saveUserSession(backend.server.store.issueToken(id), false).blockingAwait()
        return id
    }

    private fun show(): Pair<FragmentActivity, MutableList<ScreenCommand>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        // commitNow creates the host's view at once, so its CONTENT container exists for the child
        // transaction.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val commands = mutableListOf<ScreenCommand>()
        // The listener is attached before the list fragment is added, so no command is missed.
        host.router.listeners += { commands += it }
        host.childFragmentManager.beginTransaction().add(CONTENT, SyriNixListFragment()).commitNow()
        settle()
        return activity to commands
    }

    /**
     * Fifty rounds of a 100 ms sleep and a looper idle, about five seconds in all. This gives
     * background work time to finish and its results time to post to the main thread.
     */
    private fun settle() = repeat(50) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nodes(activity: FragmentActivity): List<SemanticsNode> {
        // Depth-first search for the first view that is a Compose root for tests.
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        // Walks the unmerged tree, so that text inside merged nodes shows as nodes of its own.
        walk(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    /**
     * Collects every Text value of every node in tree order, repeats included.
     */
    private fun texts(activity: FragmentActivity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    @Test
    fun withoutDatesTheSuggestedTypesShowAndAnotherDateOpensTheChoiceOfAType() {
        signedInCustomer()
        val (activity, commands) = show()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Другая дата", "Birthday")))

        var node: SemanticsNode? = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Другая дата" } }
        // The text's own node may not be clickable, so the loop climbs to the nearest ancestor
        // with an OnClick action.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        // single means the click sent exactly one command: a dialog wrapping the fragment screen
        // for the choice of a type.
        val screen = (commands.single() as DialogScreenWrapper).screen as FragmentScreen
        assertTrue(screen.routeFragment is ChooseImportantDateTypeFragment)
    }
}
