/*
 * Declares the calls the change-list screen makes on its presenter: item clicks, save, create,
 * dismiss and binding the name input stream. ChangeFavoriteListEffect is a sealed set of outcomes:
 * a dismissal, or a created or updated list, and the last two carry a FavoriteListView.
 */
package ru.dalvoza.favorites.list.change

import io.reactivex.internal.operators.observable.ObservableCreate
import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.FavoriteListView
import ru.dalvoza.presentation.model.ValueView
import text.TextChange

interface ChangeFavoriteListViewActions : Presenter {
    fun onListItemClick(value: ValueView)

    fun onSaveClick()

    fun onCreateClick()

    fun bindNameInput(input: ObservableCreate<TextChange>)

    fun onDismiss()

    sealed class ChangeFavoriteListEffect {
        object Dismiss : ChangeFavoriteListEffect()
        class ListCreated(val favoriteList: FavoriteListView) : ChangeFavoriteListEffect()
        class ListUpdated(val favoriteList: FavoriteListView) : ChangeFavoriteListEffect()
    }
}
