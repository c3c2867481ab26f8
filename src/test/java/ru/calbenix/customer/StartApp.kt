/*
 * Runs the real app from its launcher activity over the backend double and records the screen that
 * results. The region table is seeded before launch, and the activity class is taken from the
 * package's launch intent. The run then alternates between answering the first start's prompts and
 * idling the main looper in real-time steps, because screens wait on background threads. When the
 * prompts are done, it draws the window's decor view into a bitmap and walks the same view tree
 * into a text outline.
 */
package ru.calbenix.customer

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import ru.dalvoza.data.AppBackend
import ru.pridano.customer.R

/**
 * The program's start (README: `mvn test -Dtest=StartApp`): Robolectric creates the application
 * that the manifest names, the backend replacement (stubs/backend) is started and the app's
 * server-URL setting pointed at it, the launcher activity of the manifest is started, and a screenshot
 * (target/start.png) and the view tree (target/start-views.txt) of what shows are written. The backend
 * holds two regions; on the region screen of the first start the user declines the location and
 * confirms the city offered.
 * Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The application that the manifest names, created by Robolectric.
        val app = RuntimeEnvironment.getApplication()
        val backend = AppBackend()
        // Both regions share one point; only their ids and names differ.
        for ((id, name) in listOf("77" to "Москва", "78" to "Санкт-Петербург")) {
            backend.server.store.table<JsonObject>("regions")[id] = JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("latitude", "55.75")
                addProperty("longitude", "37.61")
            }
        }
        // getLaunchIntentForPackage gives null when no activity declares the launcher category,
        // hence the message.
        val launch = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
            "the manifest names no launcher activity"
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<out Activity>
        // setup moves the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        // Each screen may wait on background work (the splash holds for 750 ms): give it 2 s, the last 5 s.
        idle(20)
        // The user's answers on the first start: no to the location request, yes to the city offered.
        shadowOf(activity).lastRequestedPermission?.let { request ->
            request.requestedPermissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
            // One PERMISSION_DENIED for each permission requested, in the same order.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        // Gives the region screen time to offer its city, then taps OK on the dialog tagged
        // confirm_region; if no such dialog is shown, nothing is tapped.
        idle(20)
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("confirm_region")
            ?.view?.findViewById<View>(R.id.tvOk)?.performClick()
        idle(50)
        val root = activity.window.decorView
        // coerceAtLeast(1) because createBitmap rejects a zero width or height, which a window
        // that was never laid out would give.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start-views.txt").writeText(buildString { describe(root, 0) })
        println("START ${app.javaClass.name} -> ${type.name}: target/start.png, target/start-views.txt")
    }

    /**
     * Each tenth sleeps 100 ms of real time for background threads, then runs the main-looper
     * tasks that have become due; idle(20) is thus about 2 s.
     */
    private fun idle(tenths: Int) = repeat(tenths) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun StringBuilder.describe(view: View, depth: Int) {
        append("  ".repeat(depth)).append(view.javaClass.name)
        // runCatching because getResourceEntryName throws for ids that have no resource entry.
        if (view.id != View.NO_ID) runCatching { append(" #").append(view.resources.getResourceEntryName(view.id)) }
        if (view is TextView && view.text.isNotEmpty()) append(" \"").append(view.text).append('"')
        if (view.visibility != View.VISIBLE) append(" (hidden)")
        append('\n')
        // Recurses into the children with one more level of indent, two spaces per level.
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1)
    }
}
