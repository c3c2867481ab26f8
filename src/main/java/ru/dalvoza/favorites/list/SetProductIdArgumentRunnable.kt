/*
 * Puts the given product id into the host fragment's arguments under "product_id", creating a
 * Bundle when the fragment has none.
 */
package ru.dalvoza.favorites.list

import android.os.Bundle

class SetProductIdArgumentRunnable(
	private val host: FavoriteListFlowStarterImpl,
	private val productId: String
) : Runnable {

	override fun run() {
		val hostFragment = host.hostFragment
		val arguments = hostFragment.arguments ?: Bundle()
		arguments.putString("product_id", productId)
		hostFragment.arguments = arguments
	}
}
