/*
 * Wraps a presenter as a no-argument function so it can be used as the swipe-to-refresh callback.
 */
package ru.dalvoza.favorites.product

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.dalvoza.presentation.base.Presenter

// Bound reference to FavoritesView::onSwipeRefreshPulled on the given presenter
internal class FavoritesFragmentSetupSwipeRefreshLayoutRefreshListenerClosure(
	presenter: Presenter
) : FunctionReferenceImpl(
	0,
	presenter,
	FavoritesView::class.java,
	"onSwipeRefreshPulled",
	"onSwipeRefreshPulled()V",
	0
), Function0<Any?> {
	/**
	 * The receiver is cast to FavoritesView only when invoked, so a presenter that does not
	 * implement it fails with ClassCastException here, not at construction.
	 */
	override fun invoke() {
		(receiver as FavoritesView).onSwipeRefreshPulled()
	}
}
