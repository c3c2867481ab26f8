/*
 * A replaceable global supplies the logger that shared design components call when they show an
 * error screen.
 */
package di

import android.util.Log

/**
 * What the shared design components ask of the app: a logger of the screens they show.
 * Holder.INSTANCE logs to Logcat until the app puts its own component in.
 */
interface ParentComponent {
    val logger: Logger

    interface Logger {
        fun onErrorScreenShown()
    }

    object Holder {
        @JvmField
        var INSTANCE: ParentComponent = object : ParentComponent {
            override val logger: Logger = object : Logger {
                override fun onErrorScreenShown() {
                    Log.i("ParentComponent", "error screen shown")
                }
            }
        }
    }
}
