/*
 * A callback that passes each new search query string unchanged to the shops fragment's presenter.
 */
package ru.dalvoza.shops

internal class ShopsFragmentSetupSearchClosure(
    private val fragment: ShopsFragment
) : (String) -> Unit {

    override fun invoke(newQuery: String) {
        fragment.presenter.onSearchQueryChanged(newQuery)
    }
}
