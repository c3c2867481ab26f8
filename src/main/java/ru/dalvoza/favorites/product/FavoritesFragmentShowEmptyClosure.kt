/*
 * Fills the empty-favorites placeholder of the fragment, choosing texts and a button action by the
 * isAuthorized flag given at construction. Authorized users get the auth strings and a
 * LoginButtonClickListener; everyone else gets the unauth strings and a NavigationClickListener.
 */
package ru.dalvoza.favorites.product

import java.util.concurrent.atomic.AtomicReference
import ru.pridano.customer.R

internal class FavoritesFragmentShowEmptyClosure(
	private val isAuthorized: Boolean,
	private val fragment: FavoritesFragment
) : Function0<Unit> {
	override fun invoke() {
		if (isAuthorized) {
			with(fragment) {
				with(emptyViews) {
					tvEmptyText.text = getString(R.string.favorites_auth_empty_text)
					tvUserText.text = getString(R.string.favorites_auth_user_text)
					btnOk.text = getString(R.string.favorites_auth_user_button)
					// Each call builds a fresh listener with its own AtomicReference starting at
					// 0L, so no state is shared between successive listeners.
					btnOk.setOnClickListener(LoginButtonClickListener(AtomicReference<Long?>(0L), fragment))
				}
			}
		} else {
			with(fragment) {
				with(emptyViews) {
					tvEmptyText.text = getString(R.string.favorites_unauth_empty_text)
					tvUserText.text = getString(R.string.favorites_unauth_user_text)
					btnOk.text = getString(R.string.favorites_unauth_user_button)
					btnOk.setOnClickListener(NavigationClickListener(AtomicReference<Long?>(0L), fragment))
				}
			}
		}
	}
}
