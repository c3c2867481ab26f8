/*
 * Takes a text-change event and returns only its text, dropping the rest.
 */
package ru.dalvoza.favorites.list.change

import text.TextChange

object ChangeFavoriteListPresenterControlActionButtonClosure : (TextChange) -> String {
    override operator fun invoke(changedText: TextChange) =
        changedText.text
}
