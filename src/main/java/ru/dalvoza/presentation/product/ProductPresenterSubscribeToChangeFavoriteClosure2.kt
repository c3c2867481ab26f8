/*
 * Error handler with an empty body, so the throwable is discarded.
 */
package ru.dalvoza.presentation.product

internal object ProductPresenterSubscribeToChangeFavoriteClosure2 : (Throwable) -> Unit { override fun invoke(throwable: Throwable) {} }
