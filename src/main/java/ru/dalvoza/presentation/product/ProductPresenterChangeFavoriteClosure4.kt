/*
 * A value that is not a Throwable still fails the cast with ClassCastException.
 */
package ru.dalvoza.presentation.product

internal object ProductPresenterChangeFavoriteClosure4: (Any?) -> Unit {
    override fun invoke(t: Any?) {
        // Ошибка смены избранного игнорируется
        t as Throwable
    }
}
