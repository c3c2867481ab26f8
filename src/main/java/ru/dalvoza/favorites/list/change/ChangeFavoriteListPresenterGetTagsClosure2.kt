/*
 * Turns a page of tag values into ValueView items, one for each value.
 */
package ru.dalvoza.favorites.list.change

import app.catalog.TextValue
import io.reactivex.Single
import ru.dalvoza.presentation.model.ValueView

object ChangeFavoriteListPresenterGetTagsClosure2 : (Int, List<TextValue>) -> Single<List<ValueView>> {
    /**
     * The retry count goes unused; an empty list gives an empty list in an already-completed
     * Single.
     */
    override fun invoke(retry: Int, items: List<TextValue>): Single<List<ValueView>> =
        Single.just(items.map { ValueView(it.value) })
}
