/*
 * A static wrapper, so Java callers reach the view binding library's child lookup without Kotlin
 * syntax.
 */
package views

import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBindings

/** A child view of [root] by id, as a plain View (the bindings cast it themselves); null when the layout has none. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(root: View, @IdRes id: Int): View? = ViewBindings.findChildViewById(root, id)
}
