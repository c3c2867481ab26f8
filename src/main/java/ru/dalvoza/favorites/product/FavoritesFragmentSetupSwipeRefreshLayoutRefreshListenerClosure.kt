package ru.dalvoza.favorites.product

// Bound reference to FavoritesView::hideEmptyState (a reload without the full-screen progress) on the given presenter
internal class FavoritesFragmentSetupSwipeRefreshLayoutRefreshListenerClosure(
	private val presenter: FavoritesView
) : Function0<Unit> {
	override fun invoke() {
		presenter.hideEmptyState()
	}
}
