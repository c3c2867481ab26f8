/*
 * Swallows any throwable it gets; nothing is logged or shown.
 */
package ru.dalvoza.favorites.list.change

object ChangeFavoriteListPresenterGetTagsClosure7 : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        // ignore
    }
}
