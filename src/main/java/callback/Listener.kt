/*
 * Declares a single no-argument callback that implementers run when notified.
 */
package callback

interface Listener {

    fun onEvent()
}
