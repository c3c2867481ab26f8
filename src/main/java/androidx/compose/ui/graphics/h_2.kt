/*
 * Holds one Canvas instance, exposed as a static field for reuse.
 */
package androidx.compose.ui.graphics

import android.graphics.Canvas

object h_2 {
    @JvmField
    val a = Canvas()
}
