/*
 * Returns true only when the text has a non-whitespace character.
 */
package ru.dalvoza.favorites.list.change

object ChangeFavoriteListPresenterControlActionButtonClosure3 : (String) -> Boolean {
    override operator fun invoke(text: String) =
        text.isNotBlank()
}
