/*
 * Error callback for location requests that discards the throwable and does nothing.
 */
package ru.dalvoza.shops

internal object ShopsPresenterGetLocationClosure5 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
