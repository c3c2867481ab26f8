/*
 * A no-argument callback whose invocation has no effect and returns Unit.
 */
package ru.dalvoza.favorites.list.change

object ChangeFavoriteListPresenterGetTagsClosure5 : () -> Unit {
    override operator fun invoke() {
        //no op
    }
}
