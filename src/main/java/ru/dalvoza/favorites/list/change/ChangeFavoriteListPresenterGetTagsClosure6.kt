/*
 * Takes a throwable and discards it, so the error is not reported.
 */
package ru.dalvoza.favorites.list.change

object ChangeFavoriteListPresenterGetTagsClosure6 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // ignore
    }
}
