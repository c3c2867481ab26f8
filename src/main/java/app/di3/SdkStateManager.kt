/*
 * Tracks whether the SDK is active with a flag that starts true. reset also clears the session
 * store before reactivating.
 */
package app.di3

internal class SdkStateManager(
    private val storage: SessionStore,
) : SdkStateContract {

    private var active = true

    override fun reset() {
        storage.clear()
        active = true
    }

    override fun markActive() {
        active = true
    }

    override fun isActive(): Boolean {
        return active
    }

    override fun markInactive() {
        active = false
    }
}
