/*
 * Error handler that discards every throwable it receives.
 */
package ru.dalvoza.shops

object ShopsPresenterSubscribeToRegionChangesClosure5 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // do nothing
    }
}
