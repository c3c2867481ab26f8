/*
 * A nullable listener that the application exposes for screen-shown events.
 */
package events

/** An application that hears when a screen is shown. */
interface ScreenEventsProvider {

    val screenEvents: ScreenEvents?

    interface ScreenEvents {
        fun onScreenShown()
    }
}
