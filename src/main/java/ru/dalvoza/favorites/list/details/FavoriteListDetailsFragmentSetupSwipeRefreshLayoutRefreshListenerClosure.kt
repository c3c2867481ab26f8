/*
 * Refresh handler that has the presenter show its content again.
 */
package ru.dalvoza.favorites.list.details

import ru.dalvoza.presentation.base.Presenter

internal class FavoriteListDetailsFragmentSetupSwipeRefreshLayoutRefreshListenerClosure(
    private val receiver: Presenter
) : () -> (Unit) {

    /**
     * Throws ClassCastException unless the presenter also implements FavoriteListDetailsView.
     */
    override fun invoke() {
        (receiver as FavoriteListDetailsView).showContent()
    }

}
