/*
 * Error consumer that casts its input to Throwable and the stored MvpView2 to ProductView, then
 * shows the error.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.MvpView2

internal class AvailabilityErrorHandler(private val view: MvpView2) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val throwable = t as Throwable
        (view as ProductView).showError(throwable)
    }
}
